/*
 * Contract that suspends to turn an activity result into a two-way outcome.
 */
package app.stripe

import android.content.Intent

interface ActionHandler {
    suspend fun handleResult(requestCode: Int, data: Intent?): Outcome

    sealed class Outcome {
        data object Success : Outcome()

        data object Failed : Outcome()
    }
}
