/*
 * Turns an activity result into a two-way outcome by awaiting it through the adapter. An API
 * failure maps to Failed. A successful call counts as Success only when its intent status is
 * Succeeded.
 */
package app.stripe

import android.content.Intent
import com.stripe.android.model.StripeIntent
import result.Result2

internal class ActionResultMapper(private val stripeAdapter: StripeAdapter) : ActionHandler {
    override suspend fun handleResult(requestCode: Int, data: Intent?): ActionHandler.Outcome {
        return when (val result = stripeAdapter.awaitActivityResult(requestCode, data)) {
            is Result2.ApiFailure -> ActionHandler.Outcome.Failed
            is Result2.ApiSuccess -> {
                // Every other status falls to Failed, so a Processing intent, for example, is
                // reported as a failure.
                when (result.value.intentStatus) {
                    StripeIntent.Status.Succeeded -> ActionHandler.Outcome.Success
                    else -> ActionHandler.Outcome.Failed
                }
            }
        }
    }
}
