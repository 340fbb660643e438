package location2;

import app.ride.booking.ProductMapper;

import feature.FeatureKnot;

/**
 * Provider for Route.
 */
public final class RouteFactory implements wg.e_2 {
    private final Jh.a_2 configProvider;
    private final Jh.a_2 repositoryProvider;

    public RouteFactory(Jh.a_2 configProvider, Jh.a_2 repositoryProvider) {
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static RouteFactory create(Jh.a_2 configProvider, Jh.a_2 repositoryProvider) {
        return new RouteFactory(configProvider, repositoryProvider);
    }

    public static Route newInstance(FeatureKnot featureKnot, ProductMapper productMapper) {
        return new Route(featureKnot, productMapper);
    }

    @Override
    public Route get() {
        // The repository provider must supply a ProductMapper, and a new Route is built on every
        // call.
        return newInstance((FeatureKnot) this.configProvider.get(), (ProductMapper) this.repositoryProvider.get());
    }
}
