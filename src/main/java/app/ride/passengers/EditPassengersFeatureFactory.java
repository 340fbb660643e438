/*
 * Hands out a new EditPassengersFeature on each call; the factory itself is one shared instance,
 * built lazily when create() first touches the nested holder class.
 */
package app.ride.passengers;

import dagger.internal.Factory;

public final class EditPassengersFeatureFactory implements Factory {

    private static abstract class SingletonHolder {

        private static final EditPassengersFeatureFactory INSTANCE = new EditPassengersFeatureFactory();
    }

    public static EditPassengersFeatureFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static EditPassengersFeature newInstance() {
        return new EditPassengersFeature();
    }

    @Override
    public EditPassengersFeature get() {
        return newInstance();
    }
}
