/*
 * Builds a BottomSheetDelegateWrapper around the one ValueSource its provider yields, fetching it
 * again on each get().
 */
package map;

import app.map.BottomSheetDelegateWrapper;
import location2.ValueSource;

/**
 * Provider for the bottom sheet's delegate of the ride-creation screen.
 */
public final class MapControllerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider bottomSheetDelegateProvider;

    public MapControllerFactory(javax.inject.Provider bottomSheetDelegateProvider) {
        this.bottomSheetDelegateProvider = bottomSheetDelegateProvider;
    }

    public static MapControllerFactory create(javax.inject.Provider bottomSheetDelegateProvider) {
        return new MapControllerFactory(bottomSheetDelegateProvider);
    }

    public static BottomSheetDelegateWrapper newInstance(ValueSource bottomSheetDelegate) {
        return new BottomSheetDelegateWrapper(bottomSheetDelegate);
    }

    @Override
    public BottomSheetDelegateWrapper get() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // ValueSource, and a null provider throws NullPointerException here rather than at
        // construction.
        return newInstance((ValueSource) this.bottomSheetDelegateProvider.get());
    }
}
