/*
 * Binds the failed-payment priming layout to typed fields: the amount text and the pay button,
 * plus the root returned by getRoot. Instances come only from inflate, which builds the view tree
 * and then looks up both children.
 */
package app.failedpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dormeria.passenger.R;

/**
 * Binds the failed-payment priming screen's layout (layout/fragment_failed_payment_priming): the
 * outstanding amount and the pay button.
 */
public final class FragmentFailedPaymentPrimingBinding implements ViewBinding {
    private final View rootView;
    public final TextView paymentAmount;
    public final Button payButton;

    private FragmentFailedPaymentPrimingBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null when an id is absent from the layout, and the field then stays
        // null.
        this.paymentAmount = rootView.findViewById(R.id.payment_amount);
        this.payButton = rootView.findViewById(R.id.pay_button);
    }

    public static FragmentFailedPaymentPrimingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that parent still supplies the layout params. It is
        // added by hand below only when asked, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_failed_payment_priming, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentFailedPaymentPrimingBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
