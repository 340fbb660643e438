/*
 * Drives SepaViewModelImpl directly with hand-written collaborators. The mandate fetcher answers
 * at once, while the source creator parks each preparation on a fresh CompletableDeferred kept in
 * prepared. The test therefore decides when and how each preparation ends, and the size of
 * prepared counts the preparations started.
 */
package sepa

import android.content.Intent
import androidx.fragment.app.Fragment
import app.connectivity.ActionOutcome
import com.stripe.android.model.ConfirmSetupIntentParams
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Test
import result.Result2
import text.ref.ErrorMessage

/**
 * The SEPA form's rules: a second tap on save while the mandate is prepared starts no second
 * preparation, and a failed preparation shows its message and gives the form back for editing.
 */
class SepaFlowTest {
    private val prepared = mutableListOf<CompletableDeferred<Result2<ConfirmSetupIntentParams, ActionOutcome?>>>()

    private val viewModel = SepaViewModelImpl(
        object : MandateFetcher {
            override suspend fun fetchMandate() = Result2.ApiSuccess(SepaResult("Ada Lovelace", "ada@example.org", "Local transit"))
        },
        SourceCreator { _, _, _ -> CompletableDeferred<Result2<ConfirmSetupIntentParams, ActionOutcome?>>().also { prepared += it }.await() },
        object : ActivityResultHandler {
            // Any call throws IllegalStateException, so the test fails if the view model tries to
            // save.
            override suspend fun handleActivityResult(requestCode: Int, data: Intent?): Result2<Unit, ActionOutcome> = error("not saved here")
        },
        object : MandateConfirmer {
            override suspend fun confirm(activity: Fragment, params: ConfirmSetupIntentParams) = Unit
        },
    )

    @Test
    fun saveWhilePreparingStartsNoSecondPreparationAndAFailureGivesTheFormBack() {
        val editable = viewModel.loading.test()
        val errors = viewModel.errorMessage.test()
        viewModel.onIbanChanged("DE89 3704 0044 0532 0130 00")
        // Two dismiss calls in a row while the first preparation still waits on its deferred: only
        // one preparation may start.
        viewModel.dismiss()
        viewModel.dismiss()
        assertEquals(1, prepared.size)
        assertEquals(false, editable.values().last())

        val refusal = ErrorMessage.of("The IBAN is not valid.")
        // Ends the waiting preparation with the refusal; the error stream must then hold just that
        // message, and the form becomes editable again.
        prepared.single().complete(ActionOutcome.known(refusal))
        assertEquals(listOf(refusal), errors.values())
        assertEquals(true, editable.values().last())
        // After the failure a further dismiss starts a new preparation, so the count rises to two.
        viewModel.dismiss()
        assertEquals(2, prepared.size)
    }
}
