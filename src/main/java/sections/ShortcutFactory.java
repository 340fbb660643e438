/*
 * Builds a PassengerAreaProvider from a CompositeKnot and a ServiceAreaCreatorAction. Both arrive
 * as providers that are stored without being read. get() reads them, casts them and passes them to
 * newInstance, which invokes the constructor, so each get() returns a new PassengerAreaProvider.
 */
package sections;

import app.ride.booking.ServiceAreaCreatorAction;
import de.halfbit.knot3.CompositeKnot;
import location2.PassengerAreaProvider;

/**
 * Provider for PassengerAreaProvider, the service areas on the map.
 */
public final class ShortcutFactory implements dagger.internal.Factory {
    private final javax.inject.Provider knotProvider;
    private final javax.inject.Provider serviceAreaCreatorActionProvider;

    public ShortcutFactory(javax.inject.Provider knotProvider, javax.inject.Provider serviceAreaCreatorActionProvider) {
        this.knotProvider = knotProvider;
        this.serviceAreaCreatorActionProvider = serviceAreaCreatorActionProvider;
    }

    public static ShortcutFactory create(javax.inject.Provider knotProvider, javax.inject.Provider serviceAreaCreatorActionProvider) {
        return new ShortcutFactory(knotProvider, serviceAreaCreatorActionProvider);
    }

    public static PassengerAreaProvider newInstance(CompositeKnot knot, ServiceAreaCreatorAction serviceAreaCreatorAction) {
        return new PassengerAreaProvider(knot, serviceAreaCreatorAction);
    }

    @Override
    public PassengerAreaProvider get() {
        // The providers are raw, so both casts are checked at run time; a mismatch throws
        // ClassCastException.
        return newInstance((CompositeKnot) this.knotProvider.get(), (ServiceAreaCreatorAction) this.serviceAreaCreatorActionProvider.get());
    }
}
