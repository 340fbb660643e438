package app.selvatec.add

import selvatec.form.StateBuilder
import text.ref.ErrorMessage

/** What the SelvaTec form tells its screen: done, go back in the page, leave, or an error. */
sealed class TextStyle2 {
    data object Complete : TextStyle2()
    data object Loading : TextStyle2()
    data object OpenUrl : TextStyle2()
    data class Error(val message: ErrorMessage) : TextStyle2()
}

/** The SelvaTec form store's actions. */
internal sealed class AddressFormatter {
    /** The new method is in: the user's payment methods are loaded again. */
    data object ConfirmRequested : AddressFormatter()
    data class CancelRequested(val value: TextStyle2) : AddressFormatter()
    /** The form's address, for the screen to open. */
    data class SourceRequested(val value: String) : AddressFormatter()
    /** The form's address is asked from the backend. */
    data class SubmitRequested(val value: StateBuilder.PaymentType) : AddressFormatter()
}

/** The payment method the SelvaTec form adds, with the form's address when it is known already. */
sealed class RideData {
    abstract val url: String?

    data class Card(override val url: String?) : RideData()

    data class SepaDebit(override val url: String?) : RideData()
}
