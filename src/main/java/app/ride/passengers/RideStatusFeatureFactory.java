/*
 * Whatever the factory name suggests, get() and newInstance() build a new StationSelectionFeature
 * each time, and create() returns one lazily created shared factory.
 */
package app.ride.passengers;

import dagger.internal.Factory;

public final class RideStatusFeatureFactory implements Factory {

    private static abstract class SingletonHolder {

        private static final RideStatusFeatureFactory INSTANCE = new RideStatusFeatureFactory();
    }

    public static RideStatusFeatureFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static StationSelectionFeature newInstance() {
        return new StationSelectionFeature();
    }

    @Override
    public StationSelectionFeature get() {
        return newInstance();
    }
}
