/*
 * Wraps the button-with-text layout in a holder of typed child references. inflate builds the view
 * tree from LayoutIds.buttonText and passes it to bind, which finds the four required children and
 * stores them with the ConstraintLayout root. bind throws a NullPointerException naming the first
 * child it cannot find, so a returned binding never holds a null field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.LayoutIds;
import app.startup.ViewIds;

public final class ButtonTextBinding implements ViewBinding {
   public final ImageButton button;
   public final ImageView imageView;
   private final ConstraintLayout rootView;
   public final TextView subtitleView;
   public final TextView titleView;

   private ButtonTextBinding(ConstraintLayout rootView, ImageButton button, ImageView imageView, TextView titleView, TextView subtitleView) {
      this.rootView = rootView;
      this.button = button;
      this.imageView = imageView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }

   /**
    * Looks the children up in the order button, image, title, subtitle, and id always holds the
    * last id tried, so a missing title view leaves id at ViewIds.titleView for the message. A
    * child of another type makes its cast throw ClassCastException, and a root that is not a
    * ConstraintLayout fails only at the final cast, after all four lookups succeed.
    */
   public static ButtonTextBinding bind(View rootView) {
      int id = ViewIds.button;
      ImageButton button = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
         id = ViewIds.itemImageView;
         ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (imageView != null) {
            id = ViewIds.titleView;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
               id = ViewIds.subtitleView;
               TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
               if (subtitleView != null) {
                  return new ButtonTextBinding((ConstraintLayout) rootView, button, imageView, titleView, subtitleView);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ButtonTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false lets the inflater take layout params from the
      // parent without attaching; the view is added by hand only when asked, so parent must be
      // non-null whenever attachToParent is true.
      View view = inflater.inflate(LayoutIds.buttonText, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return ButtonTextBinding.bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
