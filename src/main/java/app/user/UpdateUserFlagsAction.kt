package app.user

import app.connectivity.ActionOutcome
import result.Result2

/**
 * Sends the given flags (terms accepted, minimum age confirmed, analytics tracking) to the backend for the
 * logged-in user.
 */
interface UpdateUserFlagsAction {
    suspend fun updateUserFlags(userFlags: UserFlags): Result2<Unit, ActionOutcome>
}
