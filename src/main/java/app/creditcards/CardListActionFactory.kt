/*
 * Builds the CardListActions for the list as a PaymentMethodsRepository over the given streaming
 * and removal actions.
 */
package app.creditcards

import app.payment2.PaymentMethodLookupContract
import app.payment2.PaymentRequestType

class CardListActionFactory {
    fun create(
        streamPaymentMethodsAction: PaymentRequestType,
        removePaymentMethodAction: PaymentMethodLookupContract
    ): CardListActions {
        return PaymentMethodsRepository(streamPaymentMethodsAction, removePaymentMethodAction)
    }
}
