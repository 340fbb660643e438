/*
 * Binds the tabbed screen layout. inflate builds the tree from Layouts.tabs, and bind resolves the
 * app bar, a nested tab content view, the TabLayout and the ViewPager2 before calling the private
 * constructor. The tab content child is not kept as a view but wrapped in its own
 * TabContentBinding, so callers reach its children through tabContent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.ride.stations.Ids;
import app.ride.stations.Layouts;

import components.TabContentBinding;

public final class TabsBinding implements ViewBinding {

    public final AppBarLayout appBar;

    public final TabContentBinding tabContent;

    public final TabLayout tabs;

    private final ConstraintLayout rootView;

    public final ViewPager2 viewPager;

    private TabsBinding(ConstraintLayout rootView, AppBarLayout appBar,
            TabContentBinding tabContent, TabLayout tabs, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.tabContent = tabContent;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since the root is then added with
     * parent.addView after being inflated detached.
     */
    public static TabsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layouts.tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabsBinding bind(View rootView) {
        int id;
        missingId: {
            id = Ids.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = Ids.tabContent;
                // Looked up as a plain View because it is handed to TabContentBinding.bind, which
                // builds the nested binding from it. This happens before tabs and viewPager are
                // checked.
                View tabContentView = ViewBindings.findChildViewById(rootView, id);
                if (tabContentView != null) {
                    TabContentBinding tabContent = TabContentBinding.bind(tabContentView);
                    id = Ids.tabs;
                    TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                    if (tabs != null) {
                        id = Ids.viewPager;
                        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                        if (viewPager != null) {
                            return new TabsBinding((ConstraintLayout) rootView, appBar, tabContent, tabs, viewPager);
                        }
                    }
                }
            }
            break missingId;
        }
        // If the ViewPager2 lookup fails, id is Ids.viewPager here and the message names it, even
        // though the nested tab content binding was already built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
