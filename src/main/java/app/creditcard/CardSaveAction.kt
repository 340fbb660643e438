/*
 * Actions accepted by the credit-card store. Create and Save carry input from the fragment, and
 * the rest carry outcomes. Success is nested inside Create but extends CardSaveAction directly.
 */
package app.creditcard

import android.content.Intent
import androidx.fragment.app.Fragment
import com.stripe.android.model.CardParams
import text.ref.ErrorMessage

internal sealed class CardSaveAction {
    data class Create(val cardParams: CardParams) : CardSaveAction() {
        data class Success(val confirmation: suspend (Fragment) -> Unit) : CardSaveAction()
    }

    data class Failure(val error: ErrorMessage?) : CardSaveAction()
    data class Save(val requestCode: Int, val data: Intent?) : CardSaveAction()
    data object Ready : CardSaveAction()
    data object Complete : CardSaveAction()
}
