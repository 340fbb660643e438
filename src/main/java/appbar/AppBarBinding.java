/*
 * Binds the shell app bar layout to typed fields. bind looks up the progress bar and the toolbar
 * child by id, wraps the toolbar in its own ToolbarBinding, and exposes the root both as
 * appBarLayout and through getRoot.
 */
package appbar;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.passenger.R;
import com.google.android.material.appbar.AppBarLayout;

import ui.toolbar.ToolbarBinding;

/**
 * Binds the app bar layout (layout/shell_app_bar): the AppBarLayout root, its toolbar and the progress bar under it.
 */
public final class AppBarBinding implements ViewBinding {
   public final AppBarLayout appBarLayout;
   public final ProgressBar appProgressBar;
   public final ToolbarBinding toolbarLayout;
   private final AppBarLayout rootView;

   private AppBarBinding(AppBarLayout rootView, ProgressBar appProgressBar, ToolbarBinding toolbarLayout) {
      this.rootView = rootView;
      // appBarLayout and rootView hold the same AppBarLayout instance.
      this.appBarLayout = rootView;
      this.appProgressBar = appProgressBar;
      this.toolbarLayout = toolbarLayout;
   }

   public static AppBarBinding bind(View rootView) {
      // id is reassigned before each lookup, so the exception at the end names the view that was
      // not found. A root that is not an AppBarLayout fails the cast with ClassCastException
      // instead.
      int id = R.id.app_progress_bar;
      ProgressBar appProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (appProgressBar != null) {
         id = R.id.toolbar_layout;
         View toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar != null) {
            return new AppBarBinding((AppBarLayout) rootView, appProgressBar, ToolbarBinding.bind(toolbar));
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @Override
   public AppBarLayout getRoot() {
      return this.rootView;
   }
}
