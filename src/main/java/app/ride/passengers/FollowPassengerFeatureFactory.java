/*
 * Supplies a new FollowPassengerFeature on each get() or newInstance() call; create() returns the
 * single lazily initialised factory held by the nested class.
 */
package app.ride.passengers;

import dagger.internal.Factory;

public final class FollowPassengerFeatureFactory implements Factory {

    private static abstract class SingletonHolder {

        private static final FollowPassengerFeatureFactory INSTANCE = new FollowPassengerFeatureFactory();
    }

    public static FollowPassengerFeatureFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static FollowPassengerFeature newInstance() {
        return new FollowPassengerFeature();
    }

    @Override
    public FollowPassengerFeature get() {
        return newInstance();
    }
}
