package location2;

import app.ride.booking.SuspendAction2;
import app.ride.booking.SuspendAction3;
import app.ride.booking.VenueFilter;

import feature.FeatureKnot;

/**
 * Provider for Report.
 */
public final class ReportFactory implements wg.e_2 {
    private final Jh.a_2 configProvider;
    private final Jh.a_2 repositoryProvider;
    private final Jh.a_2 storeProvider;
    private final Jh.a_2 settingsProvider;

    /**
     * The constructor takes the settings provider first and the config provider last, matching the
     * parameter order of newInstance.
     */
    public ReportFactory(Jh.a_2 settingsProvider, Jh.a_2 storeProvider, Jh.a_2 repositoryProvider, Jh.a_2 configProvider) {
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
        this.configProvider = configProvider;
    }

    public static ReportFactory create(Jh.a_2 settingsProvider, Jh.a_2 storeProvider, Jh.a_2 repositoryProvider, Jh.a_2 configProvider) {
        return new ReportFactory(settingsProvider, storeProvider, repositoryProvider, configProvider);
    }

    public static Report newInstance(VenueFilter venueFilter, SuspendAction3 suspendAction3, SuspendAction2 suspendAction2, FeatureKnot featureKnot) {
        return new Report(venueFilter, suspendAction3, suspendAction2, featureKnot);
    }

    @Override
    public Report get() {
        // The store provider supplies the SuspendAction3 and the repository provider the
        // SuspendAction2; swapping them fails the casts.
        return newInstance((VenueFilter) this.settingsProvider.get(), (SuspendAction3) this.storeProvider.get(), (SuspendAction2) this.repositoryProvider.get(), (FeatureKnot) this.configProvider.get());
    }
}
