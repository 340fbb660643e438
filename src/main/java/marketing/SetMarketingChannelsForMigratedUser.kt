/*
 * Sets both marketing channels to the same value and merges their results. Both calls are made,
 * message center first. An API failure from message center wins over one from push, and any pair
 * of results with no ApiFailure ends in success.
 */
package marketing

import app.connectivity.ActionOutcome
import result.Result2

class SetMarketingChannelsForMigratedUser(
    private val setMarketingMessageCenterAction: EditProfileMarketing,
    private val setMarketingPushAction: ProfileMarketing,
) : SetMarketingChannelsForMigratedUserAction {
    override suspend fun setMarketingChannels(enabled: Boolean): Result2<Unit, ActionOutcome> {
        val messageCenterResult = setMarketingMessageCenterAction.setEnabled(enabled)
        val pushResult = setMarketingPushAction.setEnabled(enabled)

        return if (messageCenterResult is Result2.ApiFailure) {
            messageCenterResult
        } else if (pushResult is Result2.ApiFailure) {
            pushResult
        } else {
            Result2.ApiSuccess(Unit)
        }
    }
}
