/*
 * Factory that returns a fresh SensorReadingProvider on every create call, giving callers the
 * empty-stream action.
 */
package messaging2;

import app.service.loader.InboxMarketingMessagesStreamAction;
import app.service.loader.InboxMarketingMessagesStreamActionFactory;

public final class SensorReadingProviderFactory implements InboxMarketingMessagesStreamActionFactory {

    @Override
    public InboxMarketingMessagesStreamAction create() {
        return new SensorReadingProvider();
    }
}
