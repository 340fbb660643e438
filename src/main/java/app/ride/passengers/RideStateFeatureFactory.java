/*
 * Builds a RideStateFeature from the bootstrap repository, the product lookup action, a ride id
 * string, a ride observer and a time source. get() draws one value from each provider in that
 * order and passes the values positionally to the constructor, so each call produces a new
 * feature. Nothing is resolved while the factory itself is constructed.
 */
package app.ride.passengers;

import app.bootstrap.BootstrapRepository;
import app.format.TimeSource;
import app.ride.observer.RideObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.bootstrap2.GetAllProductsAction;

public final class RideStateFeatureFactory implements Factory {
    private final Provider<BootstrapRepository> bootstrapRepositoryProvider;
    private final Provider<GetAllProductsAction> getAllProductsActionProvider;
    /**
     * Plain String provider for the ride id; since the type is only String, the compiler cannot
     * tell it apart from any other string binding, so the wiring must feed the ride id here.
     */
    private final Provider<String> rideIdProvider;
    private final Provider<RideObserver> rideObserverProvider;
    private final Provider<TimeSource> timeProviderProvider;

    public RideStateFeatureFactory(Provider<BootstrapRepository> bootstrapRepositoryProvider, Provider<GetAllProductsAction> getAllProductsActionProvider, Provider<String> rideIdProvider, Provider<RideObserver> rideObserverProvider, Provider<TimeSource> timeProviderProvider) {
        this.bootstrapRepositoryProvider = bootstrapRepositoryProvider;
        this.getAllProductsActionProvider = getAllProductsActionProvider;
        this.rideIdProvider = rideIdProvider;
        this.rideObserverProvider = rideObserverProvider;
        this.timeProviderProvider = timeProviderProvider;
    }

    public static RideStateFeatureFactory create(Provider<BootstrapRepository> bootstrapRepositoryProvider, Provider<GetAllProductsAction> getAllProductsActionProvider, Provider<String> rideIdProvider, Provider<RideObserver> rideObserverProvider, Provider<TimeSource> timeProviderProvider) {
        return new RideStateFeatureFactory(bootstrapRepositoryProvider, getAllProductsActionProvider, rideIdProvider, rideObserverProvider, timeProviderProvider);
    }

    public static RideStateFeature newInstance(BootstrapRepository bootstrapRepository, GetAllProductsAction getAllProductsAction, String rideId, RideObserver rideObserver, TimeSource timeSource) {
        return new RideStateFeature(bootstrapRepository, getAllProductsAction, rideId, rideObserver, timeSource);
    }

    @Override
    public RideStateFeature get() {
        // The casts only restate the providers' type arguments; a null from any provider is passed
        // on unchecked here.
        return newInstance((BootstrapRepository)this.bootstrapRepositoryProvider.get(), (GetAllProductsAction)this.getAllProductsActionProvider.get(), (String)this.rideIdProvider.get(), (RideObserver)this.rideObserverProvider.get(), (TimeSource)this.timeProviderProvider.get());
    }
}
