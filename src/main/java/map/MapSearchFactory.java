/*
 * Joins the map's six delegates into one CompositeMapDelegate as a Dagger factory: get() pulls
 * each delegate from its provider, casts it to the type at its position and hands all six to
 * newInstance, which calls the constructor. The factory keeps no delegate, so every get() builds a
 * new composite from whatever the providers give.
 */
package map;

import app.map.CompositeMapDelegate;
import location2.MapDelegate;
import location2.MarkerView;
import location2.AreaFlowSource;
import location2.SettingsView;
import location2.UserLocationDelegate;
import location2.ViewFlows;

/**
 * Provider for CompositeMapDelegate, the map's delegates behind one object.
 */
public final class MapSearchFactory implements dagger.internal.Factory {
    /**
     * Raw providers, one per constructor argument, kept in the constructor's order.
     */
    private final javax.inject.Provider mapDelegateProvider;
    private final javax.inject.Provider markerDelegateProvider;
    private final javax.inject.Provider serviceAreaDelegateProvider;
    /**
     * The cast in get() expects this slot to hold a UserLocationDelegate, whose locationState
     * stream carries the map state's point and is empty when there is none.
     */
    private final javax.inject.Provider userLocationDelegateProvider;
    private final javax.inject.Provider pointOfInterestDelegateProvider;
    /**
     * The product part is a MarkerView, the same type that MapRouteFactory and MapStateFactory
     * take for their product delegate.
     */
    private final javax.inject.Provider productDelegateProvider;

    public MapSearchFactory(javax.inject.Provider mapDelegateProvider, javax.inject.Provider markerDelegateProvider, javax.inject.Provider serviceAreaDelegateProvider, javax.inject.Provider userLocationDelegateProvider, javax.inject.Provider pointOfInterestDelegateProvider, javax.inject.Provider productDelegateProvider) {
        this.mapDelegateProvider = mapDelegateProvider;
        this.markerDelegateProvider = markerDelegateProvider;
        this.serviceAreaDelegateProvider = serviceAreaDelegateProvider;
        this.userLocationDelegateProvider = userLocationDelegateProvider;
        this.pointOfInterestDelegateProvider = pointOfInterestDelegateProvider;
        this.productDelegateProvider = productDelegateProvider;
    }

    public static MapSearchFactory create(javax.inject.Provider mapDelegateProvider, javax.inject.Provider markerDelegateProvider, javax.inject.Provider serviceAreaDelegateProvider, javax.inject.Provider userLocationDelegateProvider, javax.inject.Provider pointOfInterestDelegateProvider, javax.inject.Provider productDelegateProvider) {
        return new MapSearchFactory(mapDelegateProvider, markerDelegateProvider, serviceAreaDelegateProvider, userLocationDelegateProvider, pointOfInterestDelegateProvider, productDelegateProvider);
    }

    /**
     * Arguments are paired by position, not by name: markerDelegate is the ViewFlows,
     * serviceAreaDelegate the AreaFlowSource and pointOfInterestDelegate the SettingsView.
     */
    public static CompositeMapDelegate newInstance(MapDelegate mapDelegate, ViewFlows markerDelegate, AreaFlowSource serviceAreaDelegate, UserLocationDelegate userLocationDelegate, SettingsView pointOfInterestDelegate, MarkerView productDelegate) {
        return new CompositeMapDelegate(mapDelegate, markerDelegate, serviceAreaDelegate, userLocationDelegate, pointOfInterestDelegate, productDelegate);
    }

    @Override
    public CompositeMapDelegate get() {
        // The providers are called in field order.
        return newInstance((MapDelegate) this.mapDelegateProvider.get(), (ViewFlows) this.markerDelegateProvider.get(), (AreaFlowSource) this.serviceAreaDelegateProvider.get(), (UserLocationDelegate) this.userLocationDelegateProvider.get(), (SettingsView) this.pointOfInterestDelegateProvider.get(), (MarkerView) this.productDelegateProvider.get());
    }
}
