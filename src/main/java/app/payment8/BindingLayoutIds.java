package app.payment8;

import com.dormeria.passenger.R;

/**
 * Layout resource ids of the payment screen bindings (app.binding3).
 */
public abstract class BindingLayoutIds {
    public static int fragmentPayment = R.layout.design_fragment_payment;
    public static int itemPaymentOption = R.layout.design_item_payment_option;
}
