/*
 * Binds the constraint layout that holds a text view, two buttons, an image and a second text
 * view, giving callers typed references to each. inflate creates the tree from
 * LayoutIds.constraintLayout, optionally attaches it to a parent, and then calls bind, which
 * checks that every one of the five children is present before building the holder. When any child
 * is absent, bind throws a NullPointerException whose message carries the resource name of the
 * first missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startup.LayoutIds;
import app.startup.ViewIds;

public final class ConstraintLayoutBinding implements ViewBinding {
   public final Button addButton;
   public final Button addButton2;
   public final ImageView appCompatImageView;
   public final TextView appCompatTextView;
   private final ConstraintLayout rootView;
   public final TextView textView4;

   private ConstraintLayoutBinding(ConstraintLayout rootView, TextView appCompatTextView, Button addButton, Button addButton2, ImageView appCompatImageView, TextView textView4) {
      this.rootView = rootView;
      this.appCompatTextView = appCompatTextView;
      this.addButton = addButton;
      this.addButton2 = addButton2;
      this.appCompatImageView = appCompatImageView;
      this.textView4 = textView4;
   }

   /**
    * Each lookup runs only if the one before it succeeded, in the order appCompatTextView,
    * addButton, addButton2, appCompatImageView, textView4, so a layout missing both buttons
    * reports addButton only. Casting the root to ConstraintLayout happens last, when the
    * constructor is called.
    */
   public static ConstraintLayoutBinding bind(View rootView) {
      int id = ViewIds.appCompatTextView;
      TextView appCompatTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView != null) {
         id = ViewIds.addButton;
         Button addButton = (Button) ViewBindings.findChildViewById(rootView, id);
         if (addButton != null) {
            id = ViewIds.addButton2;
            Button addButton2 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (addButton2 != null) {
               id = ViewIds.appCompatImageView;
               ImageView appCompatImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
               if (appCompatImageView != null) {
                  id = ViewIds.textView4;
                  TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (textView4 != null) {
                     return new ConstraintLayoutBinding((ConstraintLayout) rootView, appCompatTextView, addButton, addButton2, appCompatImageView, textView4);
                  }
               }
            }
         }
      }

      // id still holds the id of the lookup that returned null, because no later assignment ran;
      // getResourceName turns it into a readable name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * The layout is always inflated detached, with parent used only for layout params; when
    * attachToParent is true it is added with addView before binding, and a null parent then
    * throws.
    */
   public static ConstraintLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutIds.constraintLayout, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return ConstraintLayoutBinding.bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
