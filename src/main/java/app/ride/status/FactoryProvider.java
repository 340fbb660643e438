/*
 * Factory whose get() returns a new ScreenFactory each call. The factory object itself is a lazily
 * created singleton.
 */
package app.ride.status;

import dagger.internal.Factory;

public final class FactoryProvider implements Factory {

    // Holds the shared instance, created on first access.
    private abstract static class InstanceHolder {
        /**
         * The JVM initialises this nested class only on the first getInstance() call, which makes
         * creation lazy and thread-safe without locking.
         */
        private static final FactoryProvider INSTANCE = new FactoryProvider();

        static FactoryProvider instance() {
            return INSTANCE;
        }
    }

    public static FactoryProvider getInstance() {
        return InstanceHolder.instance();
    }

    public static ScreenFactory screenFactory() {
        return new ScreenFactory();
    }

    @Override
    public ScreenFactory get() {
        return screenFactory();
    }
}
