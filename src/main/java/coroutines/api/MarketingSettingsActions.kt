package coroutines.api

import app.connectivity.ActionOutcome
import channel.ChannelType
import marketing.settings.MarketingChannel
import result.Result2

/** The marketing channels with their switches, as the settings screen shows them. */
fun interface LoadMarketingSettings {
    suspend operator fun invoke(): List<MarketingChannel>
}

/** Switches one marketing channel and the marketing tool with it. */
fun interface UpdateMarketingSettings {
    suspend operator fun invoke(
        currentMarketingChannels: List<MarketingChannel>,
        newMarketingChannels: List<MarketingChannel>,
        updatedMarketingChannelType: ChannelType,
        updatedMarketingChannelEnabled: Boolean,
    ): Result2<Unit, ActionOutcome>
}

/** Whether the system lets the app show marketing push notifications. */
typealias IsPushNotificationChannelEnabledAction = Condition
