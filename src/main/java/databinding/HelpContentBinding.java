package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ui.toolbar.ToolbarBinding;

/**
 * Binds the help screens' content: the toolbar (layout/shell_toolbar) and the list the entries go into.
 */
public final class HelpContentBinding implements ViewBinding {
    private final View rootView;
    public final ToolbarBinding toolbarLayout;
    /** The same toolbar, under the name the legal screen reads. */
    public final ToolbarBinding toolbarContainer;
    public final LinearLayout items;

    private HelpContentBinding(View rootView) {
        this.rootView = rootView;
        this.toolbarLayout = ToolbarBinding.bind(FragmentLoginPhoneNumberBinding.find(rootView, R.id.toolbar_layout));
        this.toolbarContainer = toolbarLayout;
        this.items = FragmentLoginPhoneNumberBinding.find(rootView, R.id.help_items);
    }

    public static HelpContentBinding bind(View view) {
        return new HelpContentBinding(view.findViewById(R.id.help_content));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
