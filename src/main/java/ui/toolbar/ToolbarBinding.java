/*
 * Wraps a Toolbar that is itself the layout's root, so toolbar and getRoot return the same object.
 * bind only casts the view it is given, so any other view type throws ClassCastException.
 */
package ui.toolbar;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the toolbar layout (layout/shell_toolbar): its root is the Toolbar itself.
 */
public final class ToolbarBinding implements ViewBinding {
   public final Toolbar toolbar;
   private final Toolbar rootView;

   private ToolbarBinding(Toolbar rootView) {
      this.rootView = rootView;
      this.toolbar = rootView;
   }

   public static ToolbarBinding bind(View rootView) {
      return new ToolbarBinding((Toolbar) rootView);
   }

   @Override
   public Toolbar getRoot() {
      return this.rootView;
   }
}
