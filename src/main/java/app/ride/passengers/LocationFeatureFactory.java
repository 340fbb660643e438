/*
 * Creates a UserPositionFeature bound to a LocationTracker drawn from the provider at each get()
 * call. Nothing is cached here, so each call yields a new feature; whether features share a
 * tracker is decided by the provider.
 */
package app.ride.passengers;

import dagger.internal.Factory;

import javax.inject.Provider;

import location.LocationTracker;

public final class LocationFeatureFactory implements Factory {
    private final Provider<LocationTracker> locationTrackerProvider;

    public LocationFeatureFactory(Provider<LocationTracker> locationTrackerProvider) {
        this.locationTrackerProvider = locationTrackerProvider;
    }

    public static LocationFeatureFactory create(Provider<LocationTracker> locationTrackerProvider) {
        return new LocationFeatureFactory(locationTrackerProvider);
    }

    public static UserPositionFeature newInstance(LocationTracker locationTracker) {
        return new UserPositionFeature(locationTracker);
    }

    @Override
    public UserPositionFeature get() {
        return newInstance((LocationTracker) this.locationTrackerProvider.get());
    }
}
