/*
 * Binds an inflated payment-option row: the root ConstraintLayout plus an ImageView, LinearLayout
 * and TextView found beneath it. inflate builds the tree and passes it to bind, which checks the
 * three children in order and throws naming the first one absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.payment8.BindingLayoutIds;
import app.payment8.BindingViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPaymentOptionBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  @NonNull
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final LinearLayout linearLayout;

  public final TextView textView;

  private ItemPaymentOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(BindingLayoutIds.itemPaymentOption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break lets the message name the view that was missing;
    // for example, a found image but no linearLayout reports linearLayout's resource name.
    missingId: {
      // The root itself serves as rootLayout, so rootLayout and rootView end up the same object;
      // this cast fails before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = BindingViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = BindingViewIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }
      id = BindingViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      return new ItemPaymentOptionBinding((ConstraintLayout) rootView, rootLayout, imageView,
          linearLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
