/*
 * Holds typed references to the image, button, title and subtitle inside a ConstraintLayout
 * screen. inflate creates the layout and passes it to bind. bind looks up each child by ID and
 * either returns a complete binding or throws an exception naming the first missing view. A
 * returned binding therefore never has a null field.
 */
package ui.binding2;

import app.creditcards.LayoutIds;
import app.creditcards.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintScreenBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView image;

  public final ImageButton button;

  public final TextView title;

  public final TextView subtitle;

  private ConstraintScreenBinding(ConstraintLayout root, ImageView image, ImageButton button,
      TextView title, TextView subtitle) {
    this.root = root;
    this.image = image;
    this.button = button;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ConstraintScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the call returns the layout root itself. Attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.CONSTRAINT_SCREEN, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConstraintScreenBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // The labeled block lets any failed lookup break out with id still set to that view's ID. For
    // example, if the title is missing, id is CONSTRAINT_TITLE and the message reports its
    // resource name.
    missingId: {
      id = ViewIds.CONSTRAINT_IMAGE;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.CONSTRAINT_BUTTON;
      ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.CONSTRAINT_TITLE;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.CONSTRAINT_SUBTITLE;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even when all
      // four children exist.
      return new ConstraintScreenBinding((ConstraintLayout) rootView, image, button, title, subtitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
  }
}
