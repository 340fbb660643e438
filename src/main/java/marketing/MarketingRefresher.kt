/*
 * Runs the marketing tool startup step by asking the marketing adapter to refresh itself.
 */
package marketing

import app.marketing2.MarketingAdapter

/**
 * Refreshes the marketing adapter's state.
 */
public class MarketingRefresher(private val marketingAdapter: MarketingAdapter) : MarketingMigration {
    override suspend fun startMarketingTool() {
        marketingAdapter.refresh()
    }
}
