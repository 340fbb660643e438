/*
 * Wraps an ActionRelay, fetched from the provider at each get(), in a new RideCommandForwarder.
 * The factory holds only the provider, so whether forwarders share a relay depends on how that
 * provider is scoped.
 */
package app.ride.passengers;

import dagger.internal.Factory;

import javax.inject.Provider;

import relay.ActionRelay;

public final class RideCommandForwarderFactory implements Factory {
    private final Provider<ActionRelay> actionRelayProvider;

    public RideCommandForwarderFactory(Provider<ActionRelay> actionRelayProvider) {
        this.actionRelayProvider = actionRelayProvider;
    }

    public static RideCommandForwarderFactory create(Provider<ActionRelay> actionRelayProvider) {
        return new RideCommandForwarderFactory(actionRelayProvider);
    }

    public static RideCommandForwarder newInstance(ActionRelay actionRelay) {
        return new RideCommandForwarder(actionRelay);
    }

    @Override
    public RideCommandForwarder get() {
        return newInstance((ActionRelay) this.actionRelayProvider.get());
    }
}
