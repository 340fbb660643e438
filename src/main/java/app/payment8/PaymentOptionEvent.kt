/*
 * The closed set of events a payment option row can raise. The adapter passes the event attached
 * to a tapped row to its click callback.
 */
package app.payment8

sealed interface PaymentOptionEvent {
    data object EnterCode : PaymentOptionEvent
    data object GoToCards : PaymentOptionEvent
    data object GoToSelvaTecAccount : PaymentOptionEvent
    data object GoToPaypal : PaymentOptionEvent
    data object GoToSepa : PaymentOptionEvent
    data object GoToPasses : PaymentOptionEvent
    /**
     * The only event that carries data: the purchase options to show.
     */
    data class
    ShowPurchaseOptions(
        val options: PurchaseOptions,
    ) : PaymentOptionEvent

    data object BuyServiceCredits : PaymentOptionEvent
    data object Retry : PaymentOptionEvent
}
