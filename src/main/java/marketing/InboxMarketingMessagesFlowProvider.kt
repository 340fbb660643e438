/*
 * Maps the data-collection status to a flow of marketing consent states, opening the inbox message
 * stream only while collection is user-enabled.
 */
package marketing

import app.service.loader.InboxMarketingMessagesStreamAction
import app.marketing.DataCollectionController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Provides access to inbox marketing messages.
 */
public class InboxMarketingMessagesFlowProvider(
    inboxMarketingMessagesStreamAction: InboxMarketingMessagesStreamAction,
    marketingManager: DataCollectionController,
) : MarketingConsentStream {
    /**
     * Equal consecutive statuses are dropped, so an unchanged status never restarts the message
     * stream; transformLatest cancels the running branch when the status changes.
     */
    private val messagesFlow = marketingManager
        .status
        .distinctUntilChanged()
        .transformLatest { dataCollectionState ->
            when (dataCollectionState) {
                DataCollectionController.DataCollectionState.SDK_DISABLED ->
                    emit(MarketingConsentStream.MarketingConsentState.Disabled)

                DataCollectionController.DataCollectionState.USER_DISABLED ->
                    emit(MarketingConsentStream.MarketingConsentState.EnabledState.OptedOut)

                // Each value from the stream action is wrapped in OptedIn until the status
                // changes.
                DataCollectionController.DataCollectionState.USER_ENABLED ->
                    emitAll(inboxMarketingMessagesStreamAction().map(MarketingConsentStream.MarketingConsentState.EnabledState::OptedIn))
            }
        }

    /**
     * Every call returns the same flow instance, built at construction.
     */
    override fun invoke(): Flow<MarketingConsentStream.MarketingConsentState> = messagesFlow
}
