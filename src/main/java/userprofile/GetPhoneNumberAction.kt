package userprofile

import app.user.GetUserProfileAction
import result.Result2
import result.mapSuccess

/** The signed-in user's phone number, read from the profile. */
class GetPhoneNumberAction(private val getUserProfileAction: GetUserProfileAction) {
    suspend fun execute(): Result2<String, GetUserProfileAction.Failure> =
        getUserProfileAction.execute().mapSuccess { it.phoneNumber }
}
