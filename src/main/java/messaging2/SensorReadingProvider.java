/*
 * Stream action whose invoke returns an empty Flow, so collectors complete at once without
 * receiving any value.
 */
package messaging2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.service.loader.InboxMarketingMessagesStreamAction;

final class SensorReadingProvider implements InboxMarketingMessagesStreamAction {
    public SensorReadingProvider() {
    }

    @Override
    public Flow invoke() {
        return FlowKt.emptyFlow();
    }
}
