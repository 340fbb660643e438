/*
 * Wraps an inflated payment layout, holding its ConstraintLayout root, a nested app bar binding
 * and a RecyclerView. inflate builds the view tree and hands it to bind, which looks up each child
 * by id in a fixed order and throws naming the first one not found. Fields are set once in the
 * private constructor, so instances come only from bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.payment8.BindingLayoutIds;
import app.payment8.BindingViewIds;

import appbar.AppBarBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentBinding implements ViewBinding {
  public final AppBarBinding includedBinding;

  @NonNull
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  private FragmentPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding includedBinding, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so parent only supplies layout params, and the addView below does
    // the attaching; attachToParent true with a null parent fails there.
    View root = inflater.inflate(BindingLayoutIds.fragmentPayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it naming the view that
    // was not found.
    missingId: {
      id = BindingViewIds.appBar;
      View binding_includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (binding_includedBinding == null) {
        break missingId;
      }
      AppBarBinding includedBinding = AppBarBinding.bind(binding_includedBinding);

      id = BindingViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentPaymentBinding((ConstraintLayout) rootView, includedBinding, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
