package app.payment2;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface GetAddPaymentMethodScreenAction {

    Object fetchPaymentMethod(PaymentMethodType paymentMethodType, Continuation continuation);

    /**
     * PaymentMethodMappers switches over all three values, so a new value needs a branch there.
     */
    enum PaymentMethodType {
        CreditCard,
        Sepa,
        Paypal;

        private final static EnumEntries $ENTRIES = EnumEntriesKt.a(values());
    }
}
