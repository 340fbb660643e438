/*
 * Creates a new RideEventForwarder around an ActionRelay obtained from the provider on each get().
 * Only the provider is stored, so relay sharing between forwarders follows the provider's scope.
 */
package app.ride.passengers;

import dagger.internal.Factory;

import javax.inject.Provider;

import relay.ActionRelay;

public final class RideEventForwarderFactory implements Factory {
    private final Provider<ActionRelay> actionRelayProvider;

    public RideEventForwarderFactory(Provider<ActionRelay> actionRelayProvider) {
        this.actionRelayProvider = actionRelayProvider;
    }

    public static RideEventForwarderFactory create(Provider<ActionRelay> actionRelayProvider) {
        return new RideEventForwarderFactory(actionRelayProvider);
    }

    public static RideEventForwarder newInstance(ActionRelay actionRelay) {
        return new RideEventForwarder(actionRelay);
    }

    @Override
    public RideEventForwarder get() {
        return newInstance((ActionRelay) this.actionRelayProvider.get());
    }
}
