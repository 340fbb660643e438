/*
 * Builds the screen's ScreenViewModel as a Dagger factory from seven parts: a CompositeKnot, a
 * Disposable, a set of prime registrars and the four delegates that the other factories in this
 * package build. get() pulls each part from its raw provider, casts it and passes all seven in
 * order to newInstance and so to the constructor. Nothing is kept between calls, so each get()
 * yields a new view model.
 */
package map;

import app.map.BookingScreenDelegate;
import app.map.BottomSheetDelegateWrapper;
import app.map.CompositeMapDelegate;
import app.map.MapScreenDelegate;
import app.map.ScreenViewModel;
import de.halfbit.knot3.CompositeKnot;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.Set;

/**
 * Provider for ScreenViewModel, the ride-creation screen's view model: the knot, its features and the delegates.
 */
public final class ScreenViewModelFactory implements dagger.internal.Factory {
    private final javax.inject.Provider knotProvider;
    private final javax.inject.Provider disposablesProvider;
    /**
     * The Set is raw: its elements are neither typed nor checked here, so the view model's
     * constructor gets whatever the provider's set holds.
     */
    private final javax.inject.Provider primeRegistrarsProvider;
    /**
     * The four delegate slots take the types that MapControllerFactory
     * (BottomSheetDelegateWrapper), BottomSheetViewModelFactory (BookingScreenDelegate),
     * MapSearchFactory (CompositeMapDelegate) and MapRouteFactory (MapScreenDelegate) build.
     */
    private final javax.inject.Provider bottomSheetViewModelProvider;
    private final javax.inject.Provider mainViewModelProvider;
    private final javax.inject.Provider mapViewModelProvider;
    private final javax.inject.Provider buttonsViewModelProvider;

    public ScreenViewModelFactory(javax.inject.Provider knotProvider, javax.inject.Provider disposablesProvider, javax.inject.Provider primeRegistrarsProvider, javax.inject.Provider bottomSheetViewModelProvider, javax.inject.Provider mainViewModelProvider, javax.inject.Provider mapViewModelProvider, javax.inject.Provider buttonsViewModelProvider) {
        this.knotProvider = knotProvider;
        this.disposablesProvider = disposablesProvider;
        this.primeRegistrarsProvider = primeRegistrarsProvider;
        this.bottomSheetViewModelProvider = bottomSheetViewModelProvider;
        this.mainViewModelProvider = mainViewModelProvider;
        this.mapViewModelProvider = mapViewModelProvider;
        this.buttonsViewModelProvider = buttonsViewModelProvider;
    }

    public static ScreenViewModelFactory create(javax.inject.Provider knotProvider, javax.inject.Provider disposablesProvider, javax.inject.Provider primeRegistrarsProvider, javax.inject.Provider bottomSheetViewModelProvider, javax.inject.Provider mainViewModelProvider, javax.inject.Provider mapViewModelProvider, javax.inject.Provider buttonsViewModelProvider) {
        return new ScreenViewModelFactory(knotProvider, disposablesProvider, primeRegistrarsProvider, bottomSheetViewModelProvider, mainViewModelProvider, mapViewModelProvider, buttonsViewModelProvider);
    }

    /**
     * Callers that already hold the parts can build the view model here without providers; this is
     * the same construction get() does.
     */
    public static ScreenViewModel newInstance(CompositeKnot knot, Disposable disposables, Set primeRegistrars, BottomSheetDelegateWrapper bottomSheetViewModel, BookingScreenDelegate mainViewModel, CompositeMapDelegate mapViewModel, MapScreenDelegate buttonsViewModel) {
        return new ScreenViewModel(knot, disposables, primeRegistrars, bottomSheetViewModel, mainViewModel, mapViewModel, buttonsViewModel);
    }

    @Override
    public ScreenViewModel get() {
        // Casting to Set keeps it raw; a wrong type from any provider fails here with
        // ClassCastException.
        return newInstance((CompositeKnot) this.knotProvider.get(), (Disposable) this.disposablesProvider.get(), (Set) this.primeRegistrarsProvider.get(), (BottomSheetDelegateWrapper) this.bottomSheetViewModelProvider.get(), (BookingScreenDelegate) this.mainViewModelProvider.get(), (CompositeMapDelegate) this.mapViewModelProvider.get(), (MapScreenDelegate) this.buttonsViewModelProvider.get());
    }
}
