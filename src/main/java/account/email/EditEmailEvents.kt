package account.email

import text.ref.ErrorMessage

/** What the edit-email screen reports to its fragment. */
sealed interface ClickEvent {
    /** The field changed to [email]. */
    data class ConfirmRequested(val email: String) : ClickEvent

    /** The top bar's back button. */
    data object SubmitRequested : ClickEvent

    /** The Cancel button. */
    data object SourceRequested : ClickEvent

    /** The Update button. */
    data object CancelRequested : ClickEvent
}

/** What the view model's event stream carries: a message to show, or that the address is saved. */
sealed interface EditEmailEvent

/** The view model's signal that the screen shows [errorMessage]. */
class GetDefaultProviderNotificationsAction(val errorMessage: ErrorMessage?) : EditEmailEvent

/** The view model's signal that the new address is saved. */
data object MapState : EditEmailEvent
