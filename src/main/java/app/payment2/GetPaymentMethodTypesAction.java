/*
 * Declares a suspending load of the set of payment types offered for a given payment context.
 */
package app.payment2;

import app.payment4.PaymentMethod;
import java.util.Set;

import app.payment4.PaymentContext;

import kotlin.coroutines.Continuation;

public interface GetPaymentMethodTypesAction {
    public Object load(PaymentContext paymentContext, Continuation<? super Set<PaymentMethod.PaymentType>> continuation);
}
