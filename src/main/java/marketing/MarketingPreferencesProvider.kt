package marketing

import adapter.MarketingAdapter

internal class MarketingPreferencesProvider(
    private val marketingAdapter: MarketingAdapter,
) : MessageCenterMarketing {
    /**
     * Null when the adapter has no preferences to give.
     */
    override suspend fun fetchMarketingPreferences(): MarketingManager.MarketingPreferences? =
        marketingAdapter.getMarketingPreferences()
}
