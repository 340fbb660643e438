package app.onboarding2

import app.connectivity.ActionOutcome
import result.Result2

/**
 * Loads a value of the sign-up, suspending until it is there or failed.
 */
interface SuspendSyncer<T> {
    suspend fun execute(): Result2<T, ActionOutcome>
}
