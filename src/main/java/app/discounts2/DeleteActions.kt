package app.discounts2

import app.connectivity.ActionOutcome
import result.Result2

/** Asks the backend to delete the logged-in user's account. */
interface DeleteUserAction {
    suspend fun execute(): Result2<Unit, ActionOutcome>
}

/** Deletes the logged-in user's account and, once that succeeded, logs the user out. */
interface DeleteAction {
    suspend fun execute(): Result2<Unit, ActionOutcome>
}
