package app.onboarding2

import app.connectivity.ActionOutcome
import result.Result2

/**
 * Suspend-style call resolved through the continuation.
 * Loads a text of the sign-up (the privacy policy's URL).
 */
interface SuspendSaver {
    suspend fun execute(): Result2<String, ActionOutcome>
}
