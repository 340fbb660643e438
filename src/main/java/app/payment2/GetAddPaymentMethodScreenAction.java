/*
 * Declares a suspending lookup that turns one of three payment method types into a navigation
 * Destination, or into an ActionOutcome on failure.
 */
package app.payment2;

import app.connectivity.ActionOutcome;
import app.destination.Destination;
import result.Result2;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface GetAddPaymentMethodScreenAction {

    Object fetchPaymentMethod(PaymentMethodType paymentMethodType, Continuation<? super Result2<Destination, ActionOutcome>> continuation);

    enum PaymentMethodType {
        CreditCard,
        Sepa,
        Paypal;

        /**
         * Holds the constants in declaration order: CreditCard, Sepa, Paypal.
         */
        private final static EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
