/*
 * View binding for the PayPal add screen's layout. inflate inflates the layout, attaches it if
 * asked, and passes the root to bind. bind casts the root and the constructor looks up the loading
 * bar, the main text and the two buttons by id.
 */
package app.paypal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.paypal.R;

/**
 * Binds the PayPal screen's layout (layout/fragment_add_paypal_payment_method).
 */
public final class FragmentAddPaypalPaymentMethodBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout constraintLayout;
    public final ProgressBar loadingBar;
    public final TextView mainTextView;
    public final Button backButton;
    public final Button retryButton;

    private FragmentAddPaypalPaymentMethodBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // constraintLayout is the same object as the root, exposed under a second name.
        this.constraintLayout = rootView;
        // findViewById returns null when the id is not in the layout, so each of these fields is
        // only as present as the layout makes it.
        this.loadingBar = rootView.findViewById(R.id.loadingBar);
        this.mainTextView = rootView.findViewById(R.id.mainTextView);
        this.backButton = rootView.findViewById(R.id.backButton);
        this.retryButton = rootView.findViewById(R.id.retryButton);
    }

    public static FragmentAddPaypalPaymentMethodBinding bind(View view) {
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new FragmentAddPaypalPaymentMethodBinding((ConstraintLayout) view);
    }

    public static FragmentAddPaypalPaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view by hand keeps root as the
        // layout's own root. A true flag would make inflate return the parent instead.
        View root = inflater.inflate(R.layout.fragment_add_paypal_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
