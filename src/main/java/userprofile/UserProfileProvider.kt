/*
 * Reads the user profile once from the repository's observable and returns its phone number, with
 * Result.catching wrapping the lookup and mapFailure turning any failure into Unit.
 */
package userprofile

import app.userprofile.UserProfileRepository
import app.rx.await
import result.Result2 as Result
import result.mapFailure

class UserProfileProvider(
    private val userProfileRepository: UserProfileRepository,
): AppComponent {

    override suspend fun fetchUserProfile(): Result<String, Unit> {
        return Result.catching {
            val userProfileData = userProfileRepository.userProfileObservable().await()
            val userProfile = userProfileData.get()

            userProfile.phoneNumber
        }.mapFailure { }
    }

}
