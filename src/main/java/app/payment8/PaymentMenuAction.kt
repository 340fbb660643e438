package app.payment8

import app.payment8.error.PaymentError

/** The payment menu's one-off events: where a tap leads, the purchase choice, a load error. */
sealed class PaymentMenuAction {
    data object BuyServiceCredits : PaymentMenuAction()
    data object EnterCode : PaymentMenuAction()
    data object GoToCards : PaymentMenuAction()
    data object GoToSelvaTecAccount : PaymentMenuAction()
    data object GoToPasses : PaymentMenuAction()
    data object GoToPaypal : PaymentMenuAction()
    data object GoToSepa : PaymentMenuAction()
    data class ShowPurchaseOptions(val options: PurchaseOptions) : PaymentMenuAction()
    data class ShowError(val error: PaymentError) : PaymentMenuAction()
}

/** The payment menu store's actions: load the items, or pass an event on to the screen. */
sealed class AddressFormatter {
    data object SubmitRequested : AddressFormatter()
    data class SourceRequested(val action: PaymentMenuAction) : AddressFormatter()
}

/** The choices a tap on the credits row offers. */
data class PurchaseOptions(val options: List<PaymentOptionItem>)
