/*
 * Reports whether marketing is enabled by reading the adapter's message center enabled flag.
 */
package marketing

import app.marketing2.MarketingAdapter

internal class MarketingStatusProvider(
    private val marketingAdapter: MarketingAdapter,
) : MessageCenterMarketingAdapter {
    override suspend fun isEnabled(): Boolean =
        marketingAdapter.isMessageCenterEnabled()
}
