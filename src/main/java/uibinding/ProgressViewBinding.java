/*
 * Binds the progress view layout's root and its two required children, and fails at once if either
 * is missing. inflate creates the layout, attaches it to the parent if asked, and passes it to
 * bind. bind looks up the cancel button, then the text view, and builds the binding only when both
 * exist.
 */
package uibinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.passenger.R;

/**
 * Binds the progress view's layout (layout/design_progress_view): a progress text and a cancel button.
 */
public final class ProgressViewBinding implements ViewBinding {
   public final Button progressCancelButton;
   public final TextView progressTextView;
   private final ConstraintLayout rootView;

   private ProgressViewBinding(ConstraintLayout rootView, Button progressCancelButton, TextView progressTextView) {
      this.rootView = rootView;
      this.progressCancelButton = progressCancelButton;
      this.progressTextView = progressTextView;
   }

   public static ProgressViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.design_progress_view, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   public static ProgressViewBinding bind(View rootView) {
      // id always holds the id of the last lookup tried, so the exception below names the view
      // that failed first. For example, with the button present but the text view missing, the
      // message names progress_text_view.
      int id = R.id.progress_cancel_button;
      Button progressCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (progressCancelButton != null) {
         id = R.id.progress_text_view;
         TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
         if (progressTextView != null) {
            // The root is cast to ConstraintLayout, so a root of any other type throws
            // ClassCastException here.
            return new ProgressViewBinding((ConstraintLayout) rootView, progressCancelButton, progressTextView);
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
