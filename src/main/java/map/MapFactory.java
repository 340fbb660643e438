/*
 * Builds a BookingRideDelegate as a Dagger factory from four parts, each taken from its own
 * provider on every get(); newInstance does the same build from parts already at hand.
 */
package map;

import app.map.BookingRideDelegate;
import di.provider.FragmentHost;
import di.provider.ScreenStateSource;
import di.provider.StateSource;
import location2.CancelRideHandler;

/**
 * Provider for BookingRideDelegate, the booking step's streams behind one object.
 */
public final class MapFactory implements dagger.internal.Factory {
    /**
     * The fields hold raw providers, so what they yield is checked only by the casts in get().
     */
    private final javax.inject.Provider bookingDelegateProvider;
    private final javax.inject.Provider fareDelegateProvider;
    private final javax.inject.Provider bookingItineraryDelegateProvider;
    private final javax.inject.Provider cancelRideDelegateProvider;

    /**
     * Order matters: as types the four providers are interchangeable, so passing them in another
     * order still compiles and fails only when get() casts the results.
     */
    public MapFactory(javax.inject.Provider bookingDelegateProvider, javax.inject.Provider fareDelegateProvider, javax.inject.Provider bookingItineraryDelegateProvider, javax.inject.Provider cancelRideDelegateProvider) {
        this.bookingDelegateProvider = bookingDelegateProvider;
        this.fareDelegateProvider = fareDelegateProvider;
        this.bookingItineraryDelegateProvider = bookingItineraryDelegateProvider;
        this.cancelRideDelegateProvider = cancelRideDelegateProvider;
    }

    public static MapFactory create(javax.inject.Provider bookingDelegateProvider, javax.inject.Provider fareDelegateProvider, javax.inject.Provider bookingItineraryDelegateProvider, javax.inject.Provider cancelRideDelegateProvider) {
        return new MapFactory(bookingDelegateProvider, fareDelegateProvider, bookingItineraryDelegateProvider, cancelRideDelegateProvider);
    }

    /**
     * Arguments are matched by position: bookingDelegate is the FragmentHost, fareDelegate the
     * StateSource, bookingItineraryDelegate the ScreenStateSource and cancelRideDelegate the
     * CancelRideHandler, in that constructor order.
     */
    public static BookingRideDelegate newInstance(FragmentHost bookingDelegate, StateSource fareDelegate, ScreenStateSource bookingItineraryDelegate, CancelRideHandler cancelRideDelegate) {
        return new BookingRideDelegate(bookingDelegate, fareDelegate, bookingItineraryDelegate, cancelRideDelegate);
    }

    @Override
    public BookingRideDelegate get() {
        // Each provider is called once per build, in field order.
        return newInstance((FragmentHost) this.bookingDelegateProvider.get(), (StateSource) this.fareDelegateProvider.get(), (ScreenStateSource) this.bookingItineraryDelegateProvider.get(), (CancelRideHandler) this.cancelRideDelegateProvider.get());
    }
}
