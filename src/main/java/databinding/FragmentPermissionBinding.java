/*
 * Binds the permission rationale layout and resolves its grant and later buttons once, in the
 * constructor, through the shared find helper.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

/**
 * Binds the location permission rationale screen's layout (layout/fragment_permission).
 */
public final class FragmentPermissionBinding implements ViewBinding {
    private final View rootView;
    public final Button grantButton;
    public final Button laterButton;

    private FragmentPermissionBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup throws NullPointerException naming the id when its button is absent or the
        // root has no children.
        this.grantButton = FragmentLoginPhoneNumberBinding.find(rootView, R.id.grant_button);
        this.laterButton = FragmentLoginPhoneNumberBinding.find(rootView, R.id.later_button);
    }

    public static FragmentPermissionBinding bind(View view) {
        return new FragmentPermissionBinding(view);
    }

    public static FragmentPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from the parent, and the view is added only when asked.
        View root = inflater.inflate(R.layout.fragment_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
