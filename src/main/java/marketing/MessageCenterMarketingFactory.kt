/*
 * Builds the MessageCenterMarketingAdapter as a MarketingStatusProvider backed by the given
 * marketing adapter.
 */
package marketing

import app.marketing2.MarketingAdapter

internal class MessageCenterMarketingFactory {
    fun createMessageCenterMarketing(
        marketingAdapter: MarketingAdapter,
    ): MessageCenterMarketingAdapter {
        return MarketingStatusProvider(
            marketingAdapter = marketingAdapter
        )
    }
}
