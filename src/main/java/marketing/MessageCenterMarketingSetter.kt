/*
 * Saves the message center marketing choice to the user profile first and, only when that
 * succeeds, mirrors it into the marketing adapter, returning the profile update result either way.
 */
package marketing

import app.user.EditUserProfileAction
import app.marketing2.MarketingAdapter
import app.connectivity.ActionOutcome
import result.Result2
import profileupdate.MarketingChannel
import profileupdate.MarketingUpdate

/**
 * Sets the user's message center marketing preference.
 */
public class MessageCenterMarketingSetter(
    private val marketingAdapter: MarketingAdapter,
    private val editUserProfileAction: EditUserProfileAction,
) : EditProfileMarketing {
    override suspend fun setEnabled(enabled: Boolean): Result2<Unit, ActionOutcome> {
        val updateResult = editUserProfileAction(update = MarketingUpdate(MarketingChannel.MESSAGE_CENTER, enabled))
        // On failure the adapter is left untouched and the failure is returned.
        when (updateResult) {
            is Result2.ApiFailure -> return updateResult
            is Result2.ApiSuccess -> {}
        }
        marketingAdapter.setMessageCenterEnabled(
            status = enabled,
        )
        return updateResult
    }
}
