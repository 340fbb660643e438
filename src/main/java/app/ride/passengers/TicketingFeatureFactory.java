/*
 * Supplies a TicketingFeature bound to a LookupSource obtained from the provider on each get();
 * the factory keeps no instance, so every call constructs a new feature.
 */
package app.ride.passengers;

import app.ticketing.LookupSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketingFeatureFactory implements Factory {
    private final Provider<LookupSource> lookupSourceProvider;

    public TicketingFeatureFactory(Provider<LookupSource> lookupSourceProvider) {
        this.lookupSourceProvider = lookupSourceProvider;
    }

    public static TicketingFeatureFactory create(Provider<LookupSource> lookupSourceProvider) {
        return new TicketingFeatureFactory(lookupSourceProvider);
    }

    public static TicketingFeature newInstance(LookupSource lookupSource) {
        return new TicketingFeature(lookupSource);
    }

    @Override
    public TicketingFeature get() {
        return newInstance((LookupSource) this.lookupSourceProvider.get());
    }
}
