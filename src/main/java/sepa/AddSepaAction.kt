/*
 * Defines the inputs to the add-SEPA flow: entered bank details, Stripe confirmation parameters, a
 * returned activity result, and an error to show.
 */
package sepa

import android.content.Intent
import com.stripe.android.model.ConfirmSetupIntentParams
import text.ref.ErrorMessage

sealed class AddSepaAction {
    data class PrepareSepa(
        val name: String,
        val email: String,
        val iban: String,
    ) : AddSepaAction()

    data class ConfirmSepa(val params: ConfirmSetupIntentParams) :
        AddSepaAction()

    /**
     * Carries a returned activity result, where data may be null.
     */
    data class SaveSepa(
        val requestCode: Int,
        val data: Intent?,
    ) : AddSepaAction()

    data class ShowError(val message: ErrorMessage) : AddSepaAction()
}
