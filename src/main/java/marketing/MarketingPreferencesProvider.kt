/*
 * Reports whether marketing is enabled by reading the adapter's push-enabled flag.
 */
package marketing

import app.marketing2.MarketingAdapter

internal class MarketingPreferencesProvider(
    private val marketingAdapter: MarketingAdapter,
) : MessageCenterMarketing {
    override suspend fun isEnabled(): Boolean =
        marketingAdapter.isPushEnabled()
}
