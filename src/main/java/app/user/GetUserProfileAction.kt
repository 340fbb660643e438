package app.user

import app.userprofile.UserProfile
import result.Result2

/**
 * Loads the profile of the logged-in user from the backend.
 */
interface GetUserProfileAction {
    sealed class Failure {
        data object NotLoggedIn : Failure()
        data object Unavailable : Failure()
        data object Error : Failure()
        data object Interrupted : Failure()
    }

    suspend fun execute(): Result2<UserProfile, Failure>

    suspend operator fun invoke(): Result2<UserProfile, Failure> = execute()
}
