/*
 * Builds the marketing channel list shown to the user: a PUSH entry followed by a MESSAGE_CENTER
 * entry. Each entry gets a title from a fixed text resource and an isEnabled flag read from its
 * own source.
 */
package coroutines.api

import channel.ChannelType
import marketing.MessageCenterMarketing
import marketing.MessageCenterMarketingAdapter
import marketing.settings.MarketingChannel
import marketing.settings.LinkTextResources
import text.ref.ErrorMessage

class MarketingStatesProvider(
    private val isMarketingPushEnabledAction: MessageCenterMarketing,
    private val isMarketingMessageCenterEnabledAction: MessageCenterMarketingAdapter
) : SuspendTask {

    /**
     * Every call reads both sources again, one after the other, so the list reflects their state
     * at call time.
     */
    override suspend fun execute(): List<MarketingChannel> {
        return listOf(
            MarketingChannel(
                type = ChannelType.PUSH,
                title = ErrorMessage.CREATOR.fromResource(LinkTextResources.pushDescription),
                isEnabled = isMarketingPushEnabledAction.isEnabled()
            ),
            MarketingChannel(
                type = ChannelType.MESSAGE_CENTER,
                title = ErrorMessage.CREATOR.fromResource(LinkTextResources.messageCenterDescription),
                isEnabled = isMarketingMessageCenterEnabledAction.isEnabled()
            )
        )
    }
}
