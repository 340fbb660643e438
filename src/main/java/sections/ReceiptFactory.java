/*
 * Builds a UserLocationStore from a CompositeKnot and a LocationFlowSource, both taken from
 * providers when get() is called. The constructor and create only store the two providers.
 * newInstance is where the store's constructor is invoked, so each get() hands back a separate
 * store.
 */
package sections;

import de.halfbit.knot3.CompositeKnot;
import location2.UserLocationStore;
import location.permission.LocationFlowSource;

/**
 * Provider for UserLocationStore, the user's position on the map.
 */
public final class ReceiptFactory implements dagger.internal.Factory {
    private final javax.inject.Provider knotProvider;
    private final javax.inject.Provider getUserLocationActionProvider;

    public ReceiptFactory(javax.inject.Provider knotProvider, javax.inject.Provider getUserLocationActionProvider) {
        this.knotProvider = knotProvider;
        this.getUserLocationActionProvider = getUserLocationActionProvider;
    }

    public static ReceiptFactory create(javax.inject.Provider knotProvider, javax.inject.Provider getUserLocationActionProvider) {
        return new ReceiptFactory(knotProvider, getUserLocationActionProvider);
    }

    public static UserLocationStore newInstance(CompositeKnot knot, LocationFlowSource getUserLocationAction) {
        return new UserLocationStore(knot, getUserLocationAction);
    }

    @Override
    public UserLocationStore get() {
        // The knot is read before the location source. If the first cast fails, the second
        // provider is never called.
        return newInstance((CompositeKnot) this.knotProvider.get(), (LocationFlowSource) this.getUserLocationActionProvider.get());
    }
}
