package app.onboarding2

import app.connectivity.ActionOutcome
import result.Result2

/**
 * Saves the sign-up's two consents; a null flag is a consent not asked for, left as it is.
 * Both flags are boxed Booleans, so callers may pass null.
 */
interface SuspendPairAction {
    suspend fun execute(item1: Boolean?, item2: Boolean?): Result2<Unit, ActionOutcome>
}
