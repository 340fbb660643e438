/*
 * Builds a ReverseGeocodeFeature from a RouteMapper and an RxJava Scheduler, each obtained from a
 * provider only when get() is called. create and the constructor are equivalent ways to hold the
 * two providers. newInstance is the single place where the feature's constructor is invoked.
 */
package sections;

import app.ride.booking.RouteMapper;
import io.reactivex.rxjava3.core.Scheduler;
import location2.ReverseGeocodeFeature;

/**
 * Provider for ReverseGeocodeFeature, which turns the point where the camera settles into an address.
 */
public final class PassengerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider reverseGeocodeActionProvider;
    private final javax.inject.Provider waitSchedulerProvider;

    public PassengerFactory(javax.inject.Provider reverseGeocodeActionProvider, javax.inject.Provider waitSchedulerProvider) {
        this.reverseGeocodeActionProvider = reverseGeocodeActionProvider;
        this.waitSchedulerProvider = waitSchedulerProvider;
    }

    public static PassengerFactory create(javax.inject.Provider reverseGeocodeActionProvider, javax.inject.Provider waitSchedulerProvider) {
        return new PassengerFactory(reverseGeocodeActionProvider, waitSchedulerProvider);
    }

    public static ReverseGeocodeFeature newInstance(RouteMapper reverseGeocodeAction, Scheduler waitScheduler) {
        return new ReverseGeocodeFeature(reverseGeocodeAction, waitScheduler);
    }

    @Override
    public ReverseGeocodeFeature get() {
        // The Scheduler is whichever one the provider returns at this call; this factory neither
        // picks nor creates it.
        return newInstance((RouteMapper) this.reverseGeocodeActionProvider.get(), (Scheduler) this.waitSchedulerProvider.get());
    }
}
