/*
 * Inputs to the flow processor: SepaViewModelImpl sends field edits, PrepareSepa and SaveSepa,
 * while Loaded, Error and the Success types carry results. Each nested Success extends FlowChange
 * directly, so matching PrepareSepa or SaveSepa never catches it.
 */
package sepa

import android.content.Intent
import com.stripe.android.model.ConfirmSetupIntentParams
import text.ref.ErrorMessage

sealed class FlowChange {
    data class Name(val name: String) : FlowChange()

    data class Email(val email: String) : FlowChange()

    data class Iban(val iban: String) : FlowChange()

    data class Loaded(val result: SepaResult) : FlowChange()

    data class Error(val error: ErrorMessage?) : FlowChange()

    data object PrepareSepa : FlowChange() {
        data class Success(val result: ConfirmSetupIntentParams) : FlowChange()
    }

    data class SaveSepa(val requestCode: Int, val data: Intent?) : FlowChange() {

        data object Success : FlowChange()
    }
}
