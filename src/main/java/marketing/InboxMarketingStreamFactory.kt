/*
 * Builds a MarketingConsentStream by wrapping the given stream action and data collection
 * controller in an InboxMarketingMessagesFlowProvider, keeping no state of its own.
 */
package marketing

import app.marketing.DataCollectionController
import app.service.loader.InboxMarketingMessagesStreamAction

internal class InboxMarketingStreamFactory {
    fun create(
        inboxMarketingMessagesStreamAction: InboxMarketingMessagesStreamAction,
        marketingManager: DataCollectionController,
    ): MarketingConsentStream = InboxMarketingMessagesFlowProvider(
        inboxMarketingMessagesStreamAction,
        marketingManager,
    )
}
