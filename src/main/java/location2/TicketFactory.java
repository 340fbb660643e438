package location2;

import app.address.AddressFormatter;

import app.ride.booking.VenueFilter;

import feature.FeatureKnot;

import gh.t_2;

/**
 * Provider for Ticket.
 */
public final class TicketFactory implements wg.e_2 {
    private final Jh.a_2 configProvider;
    private final Jh.a_2 clientProvider;
    private final Jh.a_2 settingsProvider;
    private final Jh.a_2 trackerProvider;

    public TicketFactory(Jh.a_2 configProvider, Jh.a_2 settingsProvider, Jh.a_2 trackerProvider, Jh.a_2 clientProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.trackerProvider = trackerProvider;
        this.clientProvider = clientProvider;
    }

    public static TicketFactory create(Jh.a_2 configProvider, Jh.a_2 settingsProvider, Jh.a_2 trackerProvider, Jh.a_2 clientProvider) {
        return new TicketFactory(configProvider, settingsProvider, trackerProvider, clientProvider);
    }

    public static Ticket newInstance(FeatureKnot featureKnot, VenueFilter venueFilter, AddressFormatter addressFormatter, t_2 scheduler) {
        return new Ticket(featureKnot, venueFilter, addressFormatter, scheduler);
    }

    @Override
    public Ticket get() {
        // The tracker provider supplies the AddressFormatter and the client provider the
        // scheduler, so the names do not match their types.
        return newInstance((FeatureKnot) this.configProvider.get(), (VenueFilter) this.settingsProvider.get(), (AddressFormatter) this.trackerProvider.get(), (t_2) this.clientProvider.get());
    }
}
