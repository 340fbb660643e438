package location2;

import feature.FeatureKnot;

/**
 * Provider for Stop, which needs only the feature configuration.
 */
public final class StopFactory implements wg.e_2 {
    private final Jh.a_2 configProvider;

    public StopFactory(Jh.a_2 configProvider) {
        this.configProvider = configProvider;
    }

    public static StopFactory create(Jh.a_2 configProvider) {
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
