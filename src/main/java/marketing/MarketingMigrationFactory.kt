/*
 * Builds MarketingMigration as a MarketingRefresher over the given marketing adapter.
 */
package marketing

import app.marketing2.MarketingAdapter

internal class MarketingMigrationFactory {
    fun createMarketingMigration(
        marketingAdapter: MarketingAdapter,
    ): MarketingMigration {
        return MarketingRefresher(
            marketingAdapter = marketingAdapter,
        )
    }
}
