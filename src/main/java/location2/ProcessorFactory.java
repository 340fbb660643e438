package location2;

import app.ride.observer.RideObserver;

/**
 * Provider for RideTrackingFeature.
 */
public final class ProcessorFactory implements wg.e_2 {
    private final Jh.a_2 rideObserverProvider;

    public ProcessorFactory(Jh.a_2 rideObserverProvider) {
        this.rideObserverProvider = rideObserverProvider;
    }

    public static ProcessorFactory create(Jh.a_2 rideObserverProvider) {
        return new ProcessorFactory(rideObserverProvider);
    }

    public static RideTrackingFeature newInstance(RideObserver rideObserver) {
        return new RideTrackingFeature(rideObserver);
    }

    @Override
    public RideTrackingFeature get() {
        // Creates a new feature around the ride observer on every call.
        return newInstance((RideObserver) this.rideObserverProvider.get());
    }
}
