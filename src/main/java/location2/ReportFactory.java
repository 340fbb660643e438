package location2;

import app.ride.booking.SuspendAction2;
import app.ride.booking.SuspendAction3;
import app.ride.booking.VenueFilter;

import knot.FeatureKnot;

/**
 * Provider for Report.
 */
public final class ReportFactory implements dagger.internal.Factory {
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider repositoryProvider;
    private final javax.inject.Provider storeProvider;
    private final javax.inject.Provider settingsProvider;

    /**
     * The constructor takes the settings provider first and the config provider last, matching the
     * parameter order of newInstance.
     */
    public ReportFactory(javax.inject.Provider settingsProvider, javax.inject.Provider storeProvider, javax.inject.Provider repositoryProvider, javax.inject.Provider configProvider) {
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
        this.configProvider = configProvider;
    }

    public static ReportFactory create(javax.inject.Provider settingsProvider, javax.inject.Provider storeProvider, javax.inject.Provider repositoryProvider, javax.inject.Provider configProvider) {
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
