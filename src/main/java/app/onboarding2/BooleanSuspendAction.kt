package app.onboarding2

import app.connectivity.ActionOutcome
import result.Result2

/**
 * Saves one flag of the user's profile.
 * Takes a primitive flag, so null cannot be passed.
 */
interface BooleanSuspendAction {
    suspend fun execute(anonymousTracking: Boolean): Result2<Unit, ActionOutcome>

    suspend operator fun invoke(value: Boolean): Result2<Unit, ActionOutcome> = execute(value)
}

/** The same action, under the name the consent step's updater takes it by. */
typealias SuspendBooleanAction = BooleanSuspendAction
