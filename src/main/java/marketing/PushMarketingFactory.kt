/*
 * Builds the MessageCenterMarketing instance as a MarketingPreferencesProvider over the given
 * marketing adapter.
 */
package marketing

import app.marketing2.MarketingAdapter

internal class PushMarketingFactory {
    fun createPushMarketing(
        marketingAdapter: MarketingAdapter,
    ): MessageCenterMarketing {
        return MarketingPreferencesProvider(
            marketingAdapter = marketingAdapter,
        )
    }
}
