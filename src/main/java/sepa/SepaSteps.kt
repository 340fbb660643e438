package sepa

import android.content.Intent
import app.connectivity.ActionOutcome
import com.stripe.android.model.ConfirmSetupIntentParams
import de.halfbit.knot3.KnotBuilder
import result.Result2
import result.flatMap
import text.ref.ErrorMessage

/** The SEPA flow's changes builder, its type arguments in the order change, state, action. */
typealias ChangesBuilder<Change, State, Action> = KnotBuilder.ChangesBuilder<State, Change, Action>

/** Prepares the SEPA mandate: Stripe's confirm params for the entered account, against a new setup intent. */
fun interface SourceCreator {
    suspend operator fun invoke(name: String, email: String, iban: String): Result2<ConfirmSetupIntentParams, ActionOutcome?>
}

/** Takes the result of Stripe's confirmation and saves the confirmed debit. */
interface ActivityResultHandler {
    suspend fun handleActivityResult(requestCode: Int, data: Intent?): Result2<Unit, ActionOutcome>

    suspend operator fun invoke(requestCode: Int, data: Intent?) = handleActivityResult(requestCode, data)
}

/** The message a failed step shows. */
val ActionOutcome.error: ErrorMessage get() = message

/**
 * The setup intent for the signed-in user from [setupIntentSource], and the debit's params built on
 * its client secret.
 */
class SetupIntentSourceCreator(
    private val setupIntentSource: ApiSetupIntentSource,
    private val session: () -> Pair<String, String>?,
    private val publishableKey: String,
) : SourceCreator {
    override suspend fun invoke(name: String, email: String, iban: String): Result2<ConfirmSetupIntentParams, ActionOutcome?> {
        val (userId, token) = session() ?: return Result2.ApiFailure(ActionOutcome.Unknown)
        return setupIntentSource.fetchSetupIntent(userId, token, publishableKey).flatMap {
            Result2.ApiSuccess(PaymentMethodBuilder.buildPaymentMethod(iban, name, email, it.clientSecret))
        }
    }
}

/** A Stripe setup intent the backend made for a user, with what the app confirms it with. */
data class SetupIntentResult(val publishableKey: String, val userId: String, val token: String, val clientSecret: String) {
    companion object {
        fun create(publishableKey: String, userId: String, token: String, clientSecret: String) =
            SetupIntentResult(publishableKey, userId, token, clientSecret)
    }
}
