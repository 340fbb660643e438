/*
 * Turns marketing off for the account, and only after that call succeeds de-initializes marketing.
 * A failure is returned unchanged and skips de-initialization.
 */
package coroutines.api

import marketing.AccountSource
import marketing.DeInitializeMarketingAction
import app.connectivity.ActionOutcome
import result.Result2

class SwitchOffMarketing(
    private val deInitializeMarketingAction: DeInitializeMarketingAction,
    private val setMarketingForUserAction: AccountSource
) : SuspendJob {

    override suspend fun fetch(): Result2<Unit, ActionOutcome> {
        val result = setMarketingForUserAction.setEnabled(false)
        return when (result) {
            is Result2.ApiFailure -> result
            is Result2.ApiSuccess -> {
                deInitializeMarketingAction.deInitialize()
                result
            }
        }
    }
}
