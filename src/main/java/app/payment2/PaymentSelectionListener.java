/*
 * Callback interface that receives the chosen payment method.
 */
package app.payment2;

import app.payment4.PaymentMethod;

public interface PaymentSelectionListener {
    void onSelected(PaymentMethod paymentMethod);
}
