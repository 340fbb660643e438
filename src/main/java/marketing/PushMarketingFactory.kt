package marketing

import app.marketingadapter.MarketingAdapter

internal class PushMarketingFactory {
    fun createPushMarketing(
        marketingAdapter: MarketingAdapter,
    ): MessageCenterMarketing {
        // Returns a MarketingPreferencesProvider typed as MessageCenterMarketing.
        return MarketingPreferencesProvider(
            marketingAdapter = marketingAdapter,
        )
    }
}
