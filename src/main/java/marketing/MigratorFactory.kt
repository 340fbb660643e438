/*
 * Builds the MarketingChannelsMigrator as a ChannelsMigrator on the given marketing adapter.
 */
package marketing

import app.marketing2.MarketingAdapter

internal class MigratorFactory {
    fun createMigrator(marketingAdapter: MarketingAdapter): MarketingChannelsMigrator {
        return ChannelsMigrator(marketingAdapter = marketingAdapter)
    }
}
