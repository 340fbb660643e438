package location2;

import knot.FeatureKnot;

/**
 * Provider for Stop, which needs only the feature configuration.
 */
public final class StopFactory implements dagger.internal.Factory {
    private final javax.inject.Provider configProvider;

    public StopFactory(javax.inject.Provider configProvider) {
        this.configProvider = configProvider;
    }

    public static StopFactory create(javax.inject.Provider configProvider) {
        return new StopFactory(configProvider);
    }

    public static Stop newInstance(FeatureKnot featureKnot) {
        return new Stop(featureKnot);
    }

    @Override
    public Stop get() {
        return newInstance((FeatureKnot) this.configProvider.get());
    }
}
