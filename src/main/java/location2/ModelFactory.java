/*
 * Dagger factory for StopPickerPresenter. get() resolves both providers on every call, casting the
 * first to CompositeKnot and the second to VenueFilter, and hands them to newInstance in that
 * order.
 */
package location2;

import app.ride.booking.VenueFilter;

import de.halfbit.knot3.CompositeKnot;

public final class ModelFactory implements dagger.internal.Factory {
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider settingsProvider;

    public ModelFactory(javax.inject.Provider configProvider, javax.inject.Provider settingsProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ModelFactory create(javax.inject.Provider configProvider, javax.inject.Provider settingsProvider) {
        return new ModelFactory(configProvider, settingsProvider);
    }

    public static StopPickerPresenter newInstance(CompositeKnot featureKnot, VenueFilter venueFilter) {
        return new StopPickerPresenter(featureKnot, venueFilter);
    }

    @Override
    public StopPickerPresenter get() {
        // configProvider must supply the CompositeKnot and settingsProvider the VenueFilter. If
        // either is bound to another type, its cast here throws ClassCastException.
        return newInstance((CompositeKnot) this.configProvider.get(), (VenueFilter) this.settingsProvider.get());
    }
}
