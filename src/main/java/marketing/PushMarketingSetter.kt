/*
 * Saves the push marketing choice to the user profile, then on success sends the same value to the
 * marketing adapter and returns the update result.
 */
package marketing

import app.user.EditUserProfileAction
import app.marketing2.MarketingAdapter
import app.connectivity.ActionOutcome
import result.Result2
import profileupdate.MarketingChannel
import profileupdate.MarketingUpdate

/**
 * Sets the user's push marketing preference.
 */
public class PushMarketingSetter(
    private val marketingAdapter: MarketingAdapter,
    private val editUserProfileAction: EditUserProfileAction,
) : ProfileMarketing {
    override suspend fun setEnabled(enabled: Boolean): Result2<Unit, ActionOutcome> {
        val updateResult = editUserProfileAction(update = MarketingUpdate(MarketingChannel.PUSH, enabled))
        // Any API failure ends the call here, so the adapter only changes after the profile update
        // has succeeded.
        when (updateResult) {
            is Result2.ApiFailure -> return updateResult
            is Result2.ApiSuccess -> {}
        }
        marketingAdapter.setPushEnabled(enabled)
        return updateResult
    }
}
