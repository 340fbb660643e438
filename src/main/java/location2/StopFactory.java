/*
 * Dagger factory for Stop. Each get() casts the configProvider result to CompositeKnot and passes
 * it to newInstance, which returns a new Stop.
 */
package location2;

import de.halfbit.knot3.CompositeKnot;

public final class StopFactory implements dagger.internal.Factory {
    private final javax.inject.Provider configProvider;

    public StopFactory(javax.inject.Provider configProvider) {
        this.configProvider = configProvider;
    }

    public static StopFactory create(javax.inject.Provider configProvider) {
        return new StopFactory(configProvider);
    }

    public static Stop newInstance(CompositeKnot featureKnot) {
        return new Stop(featureKnot);
    }

    @Override
    public Stop get() {
        // A provider of another type fails this cast with ClassCastException.
        return newInstance((CompositeKnot) this.configProvider.get());
    }
}
