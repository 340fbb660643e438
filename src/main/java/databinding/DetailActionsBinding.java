/*
 * Binds an existing support screen root or inflates a new one, and exposes the help content
 * binding built over that same root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Binds the support screen's layout (layout/help8_detail_actions): the help content, a toolbar over the list of
 * contact entries.
 */
public final class DetailActionsBinding implements ViewBinding {
    private final View rootView;
    public final HelpContentBinding helpContent;

    private DetailActionsBinding(View rootView) {
        this.rootView = rootView;
        // HelpContentBinding receives the root itself, so its lookups cover the whole layout.
        this.helpContent = HelpContentBinding.bind(rootView);
    }

    public static DetailActionsBinding bind(View view) {
        return new DetailActionsBinding(view);
    }

    public static DetailActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching the view. addView then attaches it
        // only on request, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.help8_detail_actions, parent, false);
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
