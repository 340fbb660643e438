/*
 * Inflates layout help8_detail_actions and wraps its root; the nested help content is bound once,
 * at construction, through HelpContentBinding.bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Binds the legal screen's layout (layout/help8_detail_actions, the help content).
 */
public final class HelpBinding implements ViewBinding {
    private final View rootView;
    public final HelpContentBinding content;

    private HelpBinding(View rootView) {
        this.rootView = rootView;
        this.content = HelpContentBinding.bind(rootView);
    }

    public static HelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the root view is returned; attaching then adds it by hand, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.help8_detail_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new HelpBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
