/*
 * Dagger factory for Route. Each get() pulls a CompositeKnot from configProvider and a
 * ProductMapper from repositoryProvider and passes both to newInstance, which returns a new Route.
 */
package location2;

import app.ride.booking.ProductMapper;

import de.halfbit.knot3.CompositeKnot;

public final class RouteFactory implements dagger.internal.Factory {
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider repositoryProvider;

    public RouteFactory(javax.inject.Provider configProvider, javax.inject.Provider repositoryProvider) {
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static RouteFactory create(javax.inject.Provider configProvider, javax.inject.Provider repositoryProvider) {
        return new RouteFactory(configProvider, repositoryProvider);
    }

    public static Route newInstance(CompositeKnot featureKnot, ProductMapper productMapper) {
        return new Route(featureKnot, productMapper);
    }

    @Override
    public Route get() {
        // Both provider results are cast unchecked, so a provider bound to the wrong type fails
        // here with ClassCastException rather than at construction.
        return newInstance((CompositeKnot) this.configProvider.get(), (ProductMapper) this.repositoryProvider.get());
    }
}
