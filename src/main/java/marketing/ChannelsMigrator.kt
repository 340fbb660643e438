/*
 * Migrates channels by passing them, copied into a list, to the marketing adapter in a single
 * update call.
 */
package marketing

import app.marketing2.MarketingAdapter
import profileupdate.MarketingChannel

internal class ChannelsMigrator(
    private val marketingAdapter: MarketingAdapter,
) : MarketingChannelsMigrator {
    override suspend fun migrateChannels(channels: Iterable<MarketingChannel>) {
        marketingAdapter.updateChannels(channels = channels.toList())
    }
}
