/*
 * Builds a MapScreenDelegate from six parts as a Dagger factory: the constructor keeps one raw
 * provider per part, get() calls all six and casts each result, and the static newInstance takes
 * the parts directly for callers that already hold them. No instance is kept between calls, so
 * each get() returns a new delegate.
 */
package map;

import app.map.MapScreenDelegate;
import location2.DetailScreen;
import location2.ListScreen;
import location2.MarkerView;
import location2.Observer;
import location2.Refreshable;
import location2.StatusProvider;

/**
 * Provider for MapScreenDelegate, the map's buttons: menu, my location, back and product.
 */
public final class MapRouteFactory implements dagger.internal.Factory {
    /**
     * Each field feeds the constructor argument at the same position; the types come only from the
     * casts in get().
     */
    private final javax.inject.Provider menuIconDelegateProvider;
    private final javax.inject.Provider myLocationButtonDelegateProvider;
    private final javax.inject.Provider backButtonVisibilityDelegateProvider;
    /**
     * This backButtonClickDelegate is typed Refreshable, the same type BottomSheetViewModelFactory
     * takes for its own backButtonClickDelegate; whether both get one object is up to the
     * providers passed in.
     */
    private final javax.inject.Provider backButtonClickDelegateProvider;
    private final javax.inject.Provider rideStateTrackingDelegateProvider;
    private final javax.inject.Provider productDelegateProvider;

    /**
     * No argument is checked here; a null provider throws NullPointerException only when get()
     * reaches it.
     */
    public MapRouteFactory(javax.inject.Provider menuIconDelegateProvider, javax.inject.Provider myLocationButtonDelegateProvider, javax.inject.Provider backButtonVisibilityDelegateProvider, javax.inject.Provider backButtonClickDelegateProvider, javax.inject.Provider rideStateTrackingDelegateProvider, javax.inject.Provider productDelegateProvider) {
        this.menuIconDelegateProvider = menuIconDelegateProvider;
        this.myLocationButtonDelegateProvider = myLocationButtonDelegateProvider;
        this.backButtonVisibilityDelegateProvider = backButtonVisibilityDelegateProvider;
        this.backButtonClickDelegateProvider = backButtonClickDelegateProvider;
        this.rideStateTrackingDelegateProvider = rideStateTrackingDelegateProvider;
        this.productDelegateProvider = productDelegateProvider;
    }

    public static MapRouteFactory create(javax.inject.Provider menuIconDelegateProvider, javax.inject.Provider myLocationButtonDelegateProvider, javax.inject.Provider backButtonVisibilityDelegateProvider, javax.inject.Provider backButtonClickDelegateProvider, javax.inject.Provider rideStateTrackingDelegateProvider, javax.inject.Provider productDelegateProvider) {
        return new MapRouteFactory(menuIconDelegateProvider, myLocationButtonDelegateProvider, backButtonVisibilityDelegateProvider, backButtonClickDelegateProvider, rideStateTrackingDelegateProvider, productDelegateProvider);
    }

    /**
     * Arguments pass straight through in order: ListScreen, DetailScreen, Observer, Refreshable,
     * StatusProvider, MarkerView.
     */
    public static MapScreenDelegate newInstance(ListScreen menuIconDelegate, DetailScreen myLocationButtonDelegate, Observer backButtonVisibilityDelegate, Refreshable backButtonClickDelegate, StatusProvider rideStateTrackingDelegate, MarkerView productDelegate) {
        return new MapScreenDelegate(menuIconDelegate, myLocationButtonDelegate, backButtonVisibilityDelegate, backButtonClickDelegate, rideStateTrackingDelegate, productDelegate);
    }

    @Override
    public MapScreenDelegate get() {
        // A failed cast throws ClassCastException after the earlier providers have already been
        // called.
        return newInstance((ListScreen) this.menuIconDelegateProvider.get(), (DetailScreen) this.myLocationButtonDelegateProvider.get(), (Observer) this.backButtonVisibilityDelegateProvider.get(), (Refreshable) this.backButtonClickDelegateProvider.get(), (StatusProvider) this.rideStateTrackingDelegateProvider.get(), (MarkerView) this.productDelegateProvider.get());
    }
}
