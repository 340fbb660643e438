package app.creditcard

import android.content.Intent
import androidx.fragment.app.Fragment
import com.stripe.android.model.CardParams
import text.ref.ErrorMessage

/**
 * View action.
 */
sealed class AddCardAction {
    data object StripeInitialised : AddCardAction()
    data class Failure(val error: ErrorMessage) : AddCardAction()
    data class Create(val cardParams: CardParams) : AddCardAction()
    /**
     * Holds a suspend step that needs a Fragment to run.
     */
    data class Confirm(val confirmation: suspend (Fragment) -> Unit) : AddCardAction()
    /**
     * Carries the raw activity result to be handed to the Stripe result handler.
     */
    data class Save(val requestCode: Int, val data: Intent?) : AddCardAction()
}
