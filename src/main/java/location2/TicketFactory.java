/*
 * Dagger factory for AreaSelectionStreams. get() resolves its four providers on every call, casts
 * them to CompositeKnot, VenueFilter, AddressFormatter and Scheduler, and passes them to
 * newInstance, which builds a new instance.
 */
package location2;

import address.AddressFormatter;

import app.ride.booking.VenueFilter;

import de.halfbit.knot3.CompositeKnot;

import io.reactivex.rxjava3.core.Scheduler;

public final class TicketFactory implements dagger.internal.Factory {
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider clientProvider;
    private final javax.inject.Provider settingsProvider;
    private final javax.inject.Provider trackerProvider;

    /**
     * The constructor order config, settings, tracker, client matches create and the newInstance
     * argument order. The fields are declared in another order, which does not matter.
     */
    public TicketFactory(javax.inject.Provider configProvider, javax.inject.Provider settingsProvider, javax.inject.Provider trackerProvider, javax.inject.Provider clientProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.trackerProvider = trackerProvider;
        this.clientProvider = clientProvider;
    }

    public static TicketFactory create(javax.inject.Provider configProvider, javax.inject.Provider settingsProvider, javax.inject.Provider trackerProvider, javax.inject.Provider clientProvider) {
        return new TicketFactory(configProvider, settingsProvider, trackerProvider, clientProvider);
    }

    public static AreaSelectionStreams newInstance(CompositeKnot featureKnot, VenueFilter venueFilter, AddressFormatter addressFormatter, Scheduler scheduler) {
        return new AreaSelectionStreams(featureKnot, venueFilter, addressFormatter, scheduler);
    }

    @Override
    public AreaSelectionStreams get() {
        // configProvider gives the knot, settingsProvider the filter, trackerProvider the
        // AddressFormatter and clientProvider the Scheduler. A wrong binding throws
        // ClassCastException here.
        return newInstance((CompositeKnot) this.configProvider.get(), (VenueFilter) this.settingsProvider.get(), (AddressFormatter) this.trackerProvider.get(), (Scheduler) this.clientProvider.get());
    }
}
