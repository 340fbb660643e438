package lanrodex

/** What the promo code screen reports to its fragment: the back tap, an edit of the code and the redeem tap. */
sealed interface AddressFormatter {
    /** The top bar's back button. */
    data object SourceRequested : AddressFormatter

    /** The code field was edited. */
    data object SubmitRequested : AddressFormatter

    /** The redeem button, with the [code] typed. */
    data class ConfirmRequested(val code: String) : AddressFormatter
}
