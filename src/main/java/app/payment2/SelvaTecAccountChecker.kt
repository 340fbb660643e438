package app.payment2

import app.user.GetUserProfileAction
import result.Result

class SelvaTecAccountChecker(private val getUserProfileAction: GetUserProfileAction) : Refresher {

    override suspend fun hasSelvaTecAccount(): Result<Boolean, Unit> {
        // Failure details are dropped; callers only learn that the profile lookup failed, as Unit.
        return when (val result = getUserProfileAction.execute()) {
            is Result.ApiSuccess -> Result.ApiSuccess(result.value.hasSelvaTecAccount())
            is Result.ApiFailure -> Result.ApiFailure(Unit)
        }
    }
}
