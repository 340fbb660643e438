/*
 * Reduces the user profile fetch to its hasSelvaTecAccount flag. Any profile failure collapses to
 * a Unit failure, so the error's details are lost.
 */
package app.payment2

import app.user.GetUserProfileAction
import result.Result2

class SelvaTecAccountChecker(private val getUserProfileAction: GetUserProfileAction) : Refresher {

    override suspend fun hasSelvaTecAccount(): Result2<Boolean, Unit> {
        return when (val result = getUserProfileAction.execute()) {
            is Result2.ApiSuccess -> Result2.ApiSuccess(result.value.hasSelvaTecAccount)
            is Result2.ApiFailure -> Result2.ApiFailure(Unit)
        }
    }
}
