/*
 * Deletes the account and logs the user out only if deletion succeeded; the deletion result is
 * passed back unchanged either way.
 */
package app.discounts2

import app.user.LogoutUserAction
import app.connectivity.ActionOutcome as ProductError
import result.Result2

class DeleteAndLogoutAction(
    private val deleteUserAction: DeleteUserAction,
    private val logoutUserAction: LogoutUserAction
) : DeleteAction {
    /**
     * Logout finishes before the result reaches the caller.
     */
    override suspend fun execute(): Result2<Unit, ProductError> =
        deleteUserAction.execute().also { result ->
            when (result) {
                is Result2.ApiSuccess -> logoutUserAction.invoke()
                is Result2.ApiFailure -> Unit
            }
        }
}
