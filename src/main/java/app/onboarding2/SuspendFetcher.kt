package app.onboarding2

import app.connectivity.ActionOutcome
import result.Result2

/**
 * Suspend-style call resolved through the continuation.
 * Loads what the sign-up's details step starts from.
 */
interface SuspendFetcher {
    suspend fun execute(): Result2<RegistrationDetailsData, ActionOutcome>
}
