/*
 * Applies one channel's marketing toggle, then turns marketing as a whole off or on when the
 * overall state flips. search first sets the chosen channel through that channel's own action. If
 * that fails, it returns ActionOutcome.failure() in place of the action's failure and skips the
 * global switch. On success, decideSwitch compares the previous and new channel lists, which the
 * caller supplies rather than this class deriving them.
 */
package coroutines.api

import app.connectivity.ActionOutcome
import channel.ChannelType
import marketing.EditProfileMarketing
import marketing.ProfileMarketing
import marketing.settings.MarketingChannel
import result.Result2
import result.ResultFactory

class MarketingUpdater(
    private val setMarketingPushAction: ProfileMarketing,
    private val setMarketingMessageCenterAction: EditProfileMarketing,
    private val switchOffMarketingAction: SuspendJob,
    private val switchOnMarketingAction: SuspendAction
): SuspendSearchFunction {

    override suspend fun search(
        previousSettings: List<MarketingChannel>,
        newSettings: List<MarketingChannel>,
        channelType: ChannelType,
        setEnabled: Boolean
    ): Result2<Unit, ActionOutcome> {

        val result = setMarketingForType(channelType, setEnabled)
        return when (result) {
            is Result2.ApiFailure -> ActionOutcome.failure()
            is Result2.ApiSuccess -> decideSwitch(previousSettings, newSettings)
        }
    }

    private suspend fun setMarketingForType(
        type: ChannelType,
        enabled: Boolean
    ): Result2<Unit, ActionOutcome> {
        return when (type) {
            ChannelType.PUSH -> setMarketingPushAction.setEnabled(enabled)
            ChannelType.MESSAGE_CENTER -> setMarketingMessageCenterAction.setEnabled(enabled)
        }
    }

    private suspend fun decideSwitch(
        previousSettings: List<MarketingChannel>,
        newSettings: List<MarketingChannel>
    ): Result2<Unit, ActionOutcome> {
        // Switching off wins: it runs whenever newSettings has no enabled channel, even if
        // previousSettings was already all off or both lists are empty.
        val shouldSwitchOff = newSettings.none { it.isEnabled }
        // Switching on fires only on a change from none enabled to at least one enabled. For
        // example, previous [PUSH off, MESSAGE_CENTER off] and new [PUSH on, MESSAGE_CENTER off]
        // switches on. Going from one enabled channel to two switches neither way and returns
        // success.
        val shouldSwitchOn = previousSettings.none { it.isEnabled } && newSettings.any { it.isEnabled }

        return when {
            shouldSwitchOff -> switchOffMarketingAction.fetch()
            shouldSwitchOn -> switchOnMarketingAction.perform()
            else -> ResultFactory.success(Unit)
        }
    }
}
