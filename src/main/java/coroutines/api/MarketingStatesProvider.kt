package coroutines.api

import channel.ChannelType
import marketing.MessageCenterMarketing
import marketing.MessageCenterMarketingAdapter
import marketing.settings.ChannelSetting
import marketing.settings.LinkTextResources
import text.ref.ErrorMessage

class MarketingStatesProvider(
    private val isMarketingPushEnabledAction: MessageCenterMarketing,
    private val isMarketingMessageCenterEnabledAction: MessageCenterMarketingAdapter
) : SuspendTask {

    /**
     * Always returns two settings, push first, then message center. Each enabled state is queried
     * anew on every call, and both queries run in order.
     */
    override suspend fun execute(): List<ChannelSetting> {
        return listOf(
            ChannelSetting(
                channelType = ChannelType.PUSH,
                description = ErrorMessage.CREATOR.fromResource(LinkTextResources.pushDescription),
                isEnabled = isMarketingPushEnabledAction.isEnabled()
            ),
            ChannelSetting(
                channelType = ChannelType.MESSAGE_CENTER,
                description = ErrorMessage.CREATOR.fromResource(LinkTextResources.messageCenterDescription),
                isEnabled = isMarketingMessageCenterEnabledAction.isEnabled()
            )
        )
    }
}
