/*
 * Binds the app's drawer layout: a DrawerLayout root holding a ComposeView for the drawer content,
 * a CoordinatorLayout and a FrameLayout. inflate and inflateWithParent both inflate
 * LayoutIds.drawerLayout and call bind, which resolves the three children in order and throws a
 * NullPointerException naming the first one it cannot find. The root is exposed twice, as
 * drawerLayout and through getRoot, and the compose and coordinator views also have named getters.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.LayoutIds;
import app.startup.ViewIds;

public final class DrawerLayoutBinding implements ViewBinding {
   /**
    * Holds the same object as rootView; bind passes the one cast root for both.
    */
   public final DrawerLayout drawerLayout;
   public final ComposeView composeView;
   public final CoordinatorLayout coordinatorLayout;
   public final FrameLayout frameLayout;
   private final DrawerLayout rootView;

   private DrawerLayoutBinding(DrawerLayout rootView, DrawerLayout drawerLayout, ComposeView composeView, CoordinatorLayout coordinatorLayout, FrameLayout frameLayout) {
      this.rootView = rootView;
      this.drawerLayout = drawerLayout;
      this.composeView = composeView;
      this.coordinatorLayout = coordinatorLayout;
      this.frameLayout = frameLayout;
   }

   public static DrawerLayoutBinding bind(View rootView) {
      // The root is cast before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException even when all children exist.
      DrawerLayout drawerLayout = (DrawerLayout)rootView;
      int id = ViewIds.drawerComposeView;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView != null) {
         id = ViewIds.drawerCoordinatorLayout;
         CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
         if (coordinatorLayout != null) {
            id = ViewIds.drawerFrameLayout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout != null) {
               return new DrawerLayoutBinding(drawerLayout, drawerLayout, composeView, coordinatorLayout, frameLayout);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Inflates with no parent and no attachment, so the inflated root gets no layout params from a
    * parent; this suits a tree set directly as an activity's content.
    */
   public static DrawerLayoutBinding inflate(LayoutInflater inflater) {
      return DrawerLayoutBinding.inflateWithParent(inflater, null, false);
   }

   /**
    * parent only supplies layout params during inflation; the view is added to it after inflation
    * when attachToParent is true, which then requires a non-null parent.
    */
   public static DrawerLayoutBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutIds.drawerLayout, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return DrawerLayoutBinding.bind(view);
   }

   /** The drawer's navigation view, which shows the drawer content. */
   public ComposeView getNavigationView() {
      return this.composeView;
   }

   /** The coordinator layout that holds the screens and their snackbars. */
   public CoordinatorLayout getRootCoordinatorLayout() {
      return this.coordinatorLayout;
   }

   @Override
   public DrawerLayout getRoot() {
      return this.rootView;
   }
}
