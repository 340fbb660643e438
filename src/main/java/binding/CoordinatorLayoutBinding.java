/*
 * Binds the list screen layout rooted at a CoordinatorLayout: an app bar, a spacer sized to it, an
 * empty-state group with icon and text, a floating action button and an EmptyRecyclerView. inflate
 * creates the tree from LayoutIds.coordinatorLayout and passes it to bind, which resolves the
 * children in a fixed order and builds the holder only when all are present. The app bar is kept
 * as a nested AppBarBinding, built from its view by AppBarBinding.bind, rather than as a plain
 * view. A missing child ends bind with a NullPointerException naming its resource id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dormeria.lib.ui.utils.widgets.EmptyRecyclerView;

import app.startup.LayoutIds;
import app.startup.ViewIds;

import appbar.AppBarBinding;

public final class CoordinatorLayoutBinding implements ViewBinding {
   /**
    * Holds the result of AppBarBinding.bind on the app bar view, so the app bar's own children are
    * reached through this nested binding.
    */
   public final AppBarBinding appBar;
   public final Space appBarHeight;
   /**
    * Refers to the same object as rootView; both are set from the one cast root in bind.
    */
   public final CoordinatorLayout coordinatorLayout;
   public final FloatingActionButton fab;
   public final Group emptyGroup;
   public final ImageView emptyIcon;
   public final TextView emptyText;
   public final EmptyRecyclerView recyclerView;
   private final CoordinatorLayout rootView;

   private CoordinatorLayoutBinding(CoordinatorLayout rootView, AppBarBinding appBar, Space appBarHeight, CoordinatorLayout coordinatorLayout, Group emptyGroup, ImageView emptyIcon, TextView emptyText, FloatingActionButton fab, EmptyRecyclerView recyclerView) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.appBarHeight = appBarHeight;
      this.coordinatorLayout = coordinatorLayout;
      this.emptyGroup = emptyGroup;
      this.emptyIcon = emptyIcon;
      this.emptyText = emptyText;
      this.fab = fab;
      this.recyclerView = recyclerView;
   }

   public static CoordinatorLayoutBinding bind(View rootView) {
      int i = ViewIds.appBar;
      // The app bar is fetched as a plain View because it is handed to AppBarBinding.bind, which
      // runs before any later child is looked up.
      View appBar = ViewBindings.findChildViewById(rootView, i);
      if (appBar != null) {
         AppBarBinding appBarBinding = AppBarBinding.bind(appBar);
         i = ViewIds.appBarHeight;
         Space appBarHeight = (Space) ViewBindings.findChildViewById(rootView, i);
         if (appBarHeight != null) {
            // The root cast happens after the first two lookups, so a root that is not a
            // CoordinatorLayout throws ClassCastException only when the app bar and spacer were
            // found.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout)rootView;
            i = ViewIds.emptyGroup;
            Group emptyGroup = (Group) ViewBindings.findChildViewById(rootView, i);
            if (emptyGroup != null) {
               i = ViewIds.emptyIcon;
               ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
               if (emptyIcon != null) {
                  i = ViewIds.emptyText;
                  TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, i);
                  if (emptyText != null) {
                     i = ViewIds.fab;
                     FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, i);
                     if (fab != null) {
                        i = ViewIds.recyclerView;
                        EmptyRecyclerView recyclerView = (EmptyRecyclerView) ViewBindings.findChildViewById(rootView, i);
                        if (recyclerView != null) {
                           // coordinatorLayout is passed twice, once as the private root and once
                           // as the public field, so getRoot and the field return the same view.
                           return new CoordinatorLayoutBinding(coordinatorLayout, appBarBinding, appBarHeight, coordinatorLayout, emptyGroup, emptyIcon, emptyText, fab, recyclerView);
                        }
                     }
                  }
               }
            }
         }
      }

      // i keeps the id of the first failed lookup, for example ViewIds.emptyIcon when the group
      // exists but the icon does not.
      String missingId = rootView.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static CoordinatorLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The tree is inflated detached and added to parent only when attachToParent is true, which
      // then needs a non-null parent.
      View view = inflater.inflate(LayoutIds.coordinatorLayout, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return CoordinatorLayoutBinding.bind(view);
   }

   @Override
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }
}
