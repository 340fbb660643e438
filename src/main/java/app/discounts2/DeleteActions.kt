package app.discounts2

import app.connectivity.ActionOutcome
import kotlinx.coroutines.flow.Flow
import result.Result2

/** Asks the backend to delete the logged-in user's account. */
interface DeleteUserAction {
    suspend fun execute(): Result2<Unit, ActionOutcome>
}

/** Deletes the logged-in user's account and, once that succeeded, logs the user out. */
interface DeleteAction {
    suspend fun execute(): Result2<Unit, ActionOutcome>

    suspend operator fun invoke(): Result2<Unit, ActionOutcome> = execute()
}

/** The signed-in user's profile with the concessionary fare and the permission-center flag, anew on each change. */
interface ObserveUserDataAction {
    operator fun invoke(): Flow<UserData>
}
