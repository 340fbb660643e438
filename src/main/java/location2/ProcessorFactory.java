/*
 * Dagger factory for RideTrackingFeature. get() fetches a RideObserver from the stored provider on
 * each call and passes it to newInstance, which constructs a new feature.
 */
package location2;

import app.ride.observer.RideObserver;

public final class ProcessorFactory implements dagger.internal.Factory {
    private final javax.inject.Provider rideObserverProvider;

    public ProcessorFactory(javax.inject.Provider rideObserverProvider) {
        this.rideObserverProvider = rideObserverProvider;
    }

    public static ProcessorFactory create(javax.inject.Provider rideObserverProvider) {
        return new ProcessorFactory(rideObserverProvider);
    }

    public static RideTrackingFeature newInstance(RideObserver rideObserver) {
        return new RideTrackingFeature(rideObserver);
    }

    @Override
    public RideTrackingFeature get() {
        // The unchecked cast throws ClassCastException if the provider yields another type.
        return newInstance((RideObserver) this.rideObserverProvider.get());
    }
}
