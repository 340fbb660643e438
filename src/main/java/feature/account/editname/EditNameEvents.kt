package feature.account.editname

import text.ref.ErrorMessage

/**
 * What the edit-name screen reports to its fragment: the back and cancel taps, the edited first
 * and last name, and the update tap.
 */
sealed interface AddressFormatter {
    /** The top bar's back button. */
    data object SubmitRequested : AddressFormatter

    /** The Cancel button. */
    data object SourceRequested : AddressFormatter

    /** The first-name field changed to [value]. */
    data class ConfirmRequested(val value: String) : AddressFormatter

    /** The last-name field changed to [value]. */
    data class CancelRequested(val value: String) : AddressFormatter

    /** The Update button. */
    data object SaveRequested : AddressFormatter
}

/** The view model's signal that the screen shows [message]. */
internal class MapState(val message: ErrorMessage)

/** The view model's signal that the names are saved and the screen closes. */
internal data object StateBuilder
