/*
 * A Dagger factory for RideCreationFeature: create() stores two providers. Each get() pulls one
 * value from each provider, casts them to StopQuery and DialogComponent, and passes them to
 * newInstance, which calls the constructor.
 */
package sections;

import app.ride.booking.StopQuery;
import di.component.DialogComponent;
import location2.RideCreationFeature;

/**
 * Provider for RideCreationFeature: cancelling the ride in creation (the ride's cancel call, the snackbar queue).
 */
public final class ActivityFactory implements dagger.internal.Factory {
    /**
     * The providers are raw, so get() casts each value; a value of another type throws
     * ClassCastException there.
     */
    private final javax.inject.Provider cancelRideCreationActionProvider;
    private final javax.inject.Provider snackbarEventQueueProvider;

    public ActivityFactory(javax.inject.Provider cancelRideCreationActionProvider, javax.inject.Provider snackbarEventQueueProvider) {
        this.cancelRideCreationActionProvider = cancelRideCreationActionProvider;
        this.snackbarEventQueueProvider = snackbarEventQueueProvider;
    }

    public static ActivityFactory create(javax.inject.Provider cancelRideCreationActionProvider, javax.inject.Provider snackbarEventQueueProvider) {
        return new ActivityFactory(cancelRideCreationActionProvider, snackbarEventQueueProvider);
    }

    /**
     * Builds the feature directly from values, with no providers involved.
     */
    public static RideCreationFeature newInstance(StopQuery cancelRideCreationAction, DialogComponent snackbarEventQueue) {
        return new RideCreationFeature(cancelRideCreationAction, snackbarEventQueue);
    }

    @Override
    public RideCreationFeature get() {
        // A new feature is made on every call.
        return newInstance((StopQuery) this.cancelRideCreationActionProvider.get(), (DialogComponent) this.snackbarEventQueueProvider.get());
    }
}
