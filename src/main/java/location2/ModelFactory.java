package location2;

import app.ride.booking.VenueFilter;

import feature.FeatureKnot;

/**
 * Provider for Model.
 */
public final class ModelFactory implements wg.e_2 {
    private final Jh.a_2 configProvider;
    private final Jh.a_2 settingsProvider;

    public ModelFactory(Jh.a_2 configProvider, Jh.a_2 settingsProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ModelFactory create(Jh.a_2 configProvider, Jh.a_2 settingsProvider) {
        return new ModelFactory(configProvider, settingsProvider);
    }

    public static Model newInstance(FeatureKnot featureKnot, VenueFilter venueFilter) {
        return new Model(featureKnot, venueFilter);
    }

    @Override
    public Model get() {
        // The settings provider must supply a VenueFilter, and a new Model is built on every call.
        return newInstance((FeatureKnot) this.configProvider.get(), (VenueFilter) this.settingsProvider.get());
    }
}
