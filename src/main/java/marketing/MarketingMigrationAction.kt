package marketing

import app.marketing2.MarketingAdapter

/**
 * Resets the marketing adapter: clears the named user
 * and disables push and message center marketing.
 */
internal class MarketingMigrationAction(
    private val marketingAdapter: MarketingAdapter,
) : DeInitializeMarketingAction {
    override suspend fun deInitialize() {
        // The named user is cleared first, then push and message center are disabled in sequence.
        marketingAdapter.setNamedUserId(null)
        marketingAdapter.setPushEnabled(status = false)
        marketingAdapter.setMessageCenterEnabled(status = false)
    }
}
