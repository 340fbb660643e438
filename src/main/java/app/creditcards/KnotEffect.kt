package app.creditcards

import app.destination.Destination
import text.ref.ErrorMessage

/** What the card list's reducer asks to be done after a change. */
sealed class KnotEffect {
    /** Remove the payment method from the user's methods. */
    data class SourceRequested(val paymentMethodId: String) : KnotEffect()

    /** Fetch the screen that adds a card. */
    data object SubmitRequested : KnotEffect()

    /** Open [value]. */
    data class ConfirmRequested(val value: Destination) : KnotEffect()

    /** Show [value] as an error. */
    data class CancelRequested(val value: ErrorMessage) : KnotEffect()
}
