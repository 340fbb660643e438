/*
 * Looks up the support e-mail screen's views once, when the binding is created from a root view,
 * and keeps them in public final fields grouped into nested app bar and toolbar holders. inflate
 * creates the root from the layout without attaching it, adds it to the parent only if asked, then
 * binds it; bind works on a view inflated elsewhere. A missing view fails at binding time with its
 * resource name, not later when it is used.
 */
package app.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.support.R;

/**
 * Binds the support e-mail screen's layout (layout/fragment_concessionary_fare): the app bar with
 * its toolbar, and the send button.
 */
public final class FragmentConcessionaryFareBinding implements ViewBinding {
    private final View rootView;
    public final ToolbarContainer toolbarContainer;
    public final Button sendEmailButton;

    /** The app bar of the screen, holding the included toolbar. */
    public static final class ToolbarContainer {
        public final View appBarLayout;
        public final ToolbarInclude toolbarInclude;

        ToolbarContainer(View appBarLayout, Toolbar toolbar) {
            this.appBarLayout = appBarLayout;
            this.toolbarInclude = new ToolbarInclude(toolbar);
        }
    }

    /** The toolbar inside the app bar. */
    public static final class ToolbarInclude {
        public final Toolbar toolbar;

        ToolbarInclude(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    private FragmentConcessionaryFareBinding(View rootView) {
        this.rootView = rootView;
        // Both the app bar and the toolbar are searched for under the root, not under the app bar.
        this.toolbarContainer = new ToolbarContainer(
                find(rootView, R.id.support_email_app_bar), find(rootView, R.id.support_email_toolbar));
        this.sendEmailButton = find(rootView, R.id.send_email_button);
    }

    /** Finds a required child, failing with the id's name as generated bindings do. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        // Fails fast: a missing view throws with the full resource name from getResourceName.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Unchecked cast: a view of the wrong type surfaces as ClassCastException where the field
        // is assigned.
        return (T) view;
    }

    public static FragmentConcessionaryFareBinding bind(View view) {
        return new FragmentConcessionaryFareBinding(view);
    }

    public static FragmentConcessionaryFareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the root itself is returned and added by hand
        // below; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_concessionary_fare, parent, false);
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
