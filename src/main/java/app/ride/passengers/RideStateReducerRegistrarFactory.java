/*
 * Returns a new RideStateReducerRegistrar on every get(); the factory itself is a single instance
 * created lazily when create() first loads the holder.
 */
package app.ride.passengers;

import dagger.internal.Factory;

public final class RideStateReducerRegistrarFactory implements Factory {

    private static abstract class SingletonHolder {

        private static final RideStateReducerRegistrarFactory INSTANCE = new RideStateReducerRegistrarFactory();
    }

    public static RideStateReducerRegistrarFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static RideStateReducerRegistrar newInstance() {
        return new RideStateReducerRegistrar();
    }

    @Override
    public RideStateReducerRegistrar get() {
        return newInstance();
    }
}
