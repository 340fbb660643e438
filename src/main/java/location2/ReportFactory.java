/*
 * Dagger factory for PointOfInterestFeature. get() resolves all four providers on every call,
 * casts each to the type newInstance expects and builds a new feature from them. The constructor
 * and create both take the providers in the order settings, store, repository, config, and that
 * order is what ties each provider to its argument.
 */
package location2;

import app.ride.booking.SuspendAction2;
import app.ride.booking.SuspendAction3;
import app.ride.booking.VenueFilter;

import de.halfbit.knot3.CompositeKnot;

import ride.GetStationsPointsOfInterestAction;
import ride.LoadPointsOfInterestAction;

public final class ReportFactory implements dagger.internal.Factory {
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider repositoryProvider;
    private final javax.inject.Provider storeProvider;
    private final javax.inject.Provider settingsProvider;

    public ReportFactory(javax.inject.Provider settingsProvider, javax.inject.Provider storeProvider, javax.inject.Provider repositoryProvider, javax.inject.Provider configProvider) {
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
        this.configProvider = configProvider;
    }

    public static ReportFactory create(javax.inject.Provider settingsProvider, javax.inject.Provider storeProvider, javax.inject.Provider repositoryProvider, javax.inject.Provider configProvider) {
        return new ReportFactory(settingsProvider, storeProvider, repositoryProvider, configProvider);
    }

    public static PointOfInterestFeature newInstance(VenueFilter venueFilter, LoadPointsOfInterestAction loadPointsOfInterestAction, GetStationsPointsOfInterestAction getStationsPointsOfInterestAction, CompositeKnot featureKnot) {
        return new PointOfInterestFeature(venueFilter, loadPointsOfInterestAction, getStationsPointsOfInterestAction, featureKnot);
    }

    @Override
    public PointOfInterestFeature get() {
        // settingsProvider gives the VenueFilter, storeProvider the LoadPointsOfInterestAction,
        // repositoryProvider the GetStationsPointsOfInterestAction and configProvider the
        // CompositeKnot. A provider of another type makes its cast throw ClassCastException.
        return newInstance((VenueFilter) this.settingsProvider.get(), (LoadPointsOfInterestAction) this.storeProvider.get(), (GetStationsPointsOfInterestAction) this.repositoryProvider.get(), (CompositeKnot) this.configProvider.get());
    }
}
