/*
 * Lifecycle callbacks, plus hooks for picking a payment method type and pushing a SelectableItem
 * as the current state.
 */
package app.payment.selection;

import app.payment2.GetAddPaymentMethodScreenAction;

public interface TabNavigationListener {
    void onDestroy();

    void onPause();

    void onPaymentMethodTypeSelected(GetAddPaymentMethodScreenAction.PaymentMethodType paymentMethodType);

    void onResume();

    void setState(SelectableItem selectableItem);
}
