package app.payment2;

import kotlin.coroutines.Continuation;

public interface PaypalCheckout {
    /**
     * Suspending fetch; PaymentMethodsFactory passes this to each new PaypalPurchaseAction it
     * creates.
     */
    Object fetch(Continuation continuation);
}
