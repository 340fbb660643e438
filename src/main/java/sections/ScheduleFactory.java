/*
 * Builds a LocationPermissionFeature from four dependencies, each obtained from its provider only
 * when get() is called. The constructor and create just keep the providers. get() reads them in
 * parameter order, casts the results and hands them to newInstance, the only place where the
 * feature is constructed. Every get() produces a new feature.
 */
package sections;

import de.halfbit.knot3.CompositeKnot;
import di.component.DialogComponent;
import location.permission.GetLocationPermissionAction;
import location2.LocationPermissionFeature;
import permission.RequestLocationPermissionAction;

/**
 * Provider for LocationPermissionFeature, the location permission and the my-location button.
 */
public final class ScheduleFactory implements dagger.internal.Factory {
    private final javax.inject.Provider knotProvider;
    private final javax.inject.Provider getLocationPermissionActionProvider;
    /**
     * Must supply a RequestLocationPermissionAction. That type differs from the one
     * getLocationPermissionActionProvider supplies, so the two cannot be swapped silently.
     */
    private final javax.inject.Provider requestLocationPermissionActionProvider;
    private final javax.inject.Provider dialogEventsProvider;

    public ScheduleFactory(javax.inject.Provider knotProvider, javax.inject.Provider getLocationPermissionActionProvider, javax.inject.Provider requestLocationPermissionActionProvider, javax.inject.Provider dialogEventsProvider) {
        this.knotProvider = knotProvider;
        this.getLocationPermissionActionProvider = getLocationPermissionActionProvider;
        this.requestLocationPermissionActionProvider = requestLocationPermissionActionProvider;
        this.dialogEventsProvider = dialogEventsProvider;
    }

    public static ScheduleFactory create(javax.inject.Provider knotProvider, javax.inject.Provider getLocationPermissionActionProvider, javax.inject.Provider requestLocationPermissionActionProvider, javax.inject.Provider dialogEventsProvider) {
        return new ScheduleFactory(knotProvider, getLocationPermissionActionProvider, requestLocationPermissionActionProvider, dialogEventsProvider);
    }

    /**
     * A caller that already holds the four dependencies can skip the providers here; get() goes
     * through this method as well.
     */
    public static LocationPermissionFeature newInstance(CompositeKnot knot, GetLocationPermissionAction getLocationPermissionAction, RequestLocationPermissionAction requestLocationPermissionAction, DialogComponent dialogEvents) {
        return new LocationPermissionFeature(knot, getLocationPermissionAction, requestLocationPermissionAction, dialogEvents);
    }

    @Override
    public LocationPermissionFeature get() {
        // A provider that returns an object of the wrong type throws ClassCastException at this
        // call, not when the factory is built.
        return newInstance((CompositeKnot) this.knotProvider.get(), (GetLocationPermissionAction) this.getLocationPermissionActionProvider.get(), (RequestLocationPermissionAction) this.requestLocationPermissionActionProvider.get(), (DialogComponent) this.dialogEventsProvider.get());
    }
}
