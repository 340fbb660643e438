package app.creditcard

import android.content.Intent
import androidx.fragment.app.q_2
import app.card.CardParams
import app.messages.ErrorMessage

/**
 * View action.
 */
sealed class AddCardAction {
    data object StripeInitialised : AddCardAction()
    data class Failure(val error: ErrorMessage) : AddCardAction()
    data class Create(val cardParams: CardParams) : AddCardAction()
    /**
     * Holds a suspend step that needs a q_2 to run.
     */
    data class Confirm(val confirmation: suspend (q_2) -> Unit) : AddCardAction()
    /**
     * Carries the raw activity result to be handed to the Stripe result handler.
     */
    data class Save(val requestCode: Int, val data: Intent?) : AddCardAction()
}
