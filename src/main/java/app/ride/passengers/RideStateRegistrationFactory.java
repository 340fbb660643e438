/*
 * Creates a new RideStateRegistration per get() call, and create() always returns one shared
 * factory built lazily through the holder class.
 */
package app.ride.passengers;

import dagger.internal.Factory;

public final class RideStateRegistrationFactory implements Factory {

    private static abstract class SingletonHolder {

        private static final RideStateRegistrationFactory INSTANCE = new RideStateRegistrationFactory();
    }

    public static RideStateRegistrationFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static RideStateRegistration newInstance() {
        return new RideStateRegistration();
    }

    @Override
    public RideStateRegistration get() {
        return newInstance();
    }
}
