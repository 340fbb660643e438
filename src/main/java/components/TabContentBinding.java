package components;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the toolbar above a tabbed screen's tabs: its root is the Toolbar itself.
 */
public final class TabContentBinding implements ViewBinding {
    public final Toolbar toolbar;
    private final Toolbar rootView;

    private TabContentBinding(Toolbar rootView) {
        this.rootView = rootView;
        this.toolbar = rootView;
    }

    public static TabContentBinding bind(View rootView) {
        return new TabContentBinding((Toolbar) rootView);
    }

    @Override
    public Toolbar getRoot() {
        return this.rootView;
    }
}
