/*
 * Builds the DeInitializeMarketingAction as a MarketingMigrationAction on the given adapter.
 */
package marketing

import app.marketing2.MarketingAdapter

internal class MigrationFactory {
    fun createMigration(marketingAdapter: MarketingAdapter): DeInitializeMarketingAction {
        return MarketingMigrationAction(marketingAdapter = marketingAdapter)
    }
}
