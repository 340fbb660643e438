/*
 * Builds a NavigationEventSource around a single DialogComponent, which is read from its provider
 * only when get() runs. create and the constructor just hold the provider, and each get() wraps
 * the value in a new source.
 */
package sections;

import di.component.DialogComponent;
import location2.NavigationEventSource;

/**
 * Provider for NavigationEventSource, the screen's navigation events read from their queue.
 */
public final class SubscriptionFactory implements dagger.internal.Factory {
    private final javax.inject.Provider navigationEventsProvider;

    public SubscriptionFactory(javax.inject.Provider navigationEventsProvider) {
        this.navigationEventsProvider = navigationEventsProvider;
    }

    public static SubscriptionFactory create(javax.inject.Provider navigationEventsProvider) {
        return new SubscriptionFactory(navigationEventsProvider);
    }

    public static NavigationEventSource newInstance(DialogComponent navigationEvents) {
        return new NavigationEventSource(navigationEvents);
    }

    @Override
    public NavigationEventSource get() {
        // A provider result that is not a DialogComponent throws ClassCastException here.
        return newInstance((DialogComponent) this.navigationEventsProvider.get());
    }
}
