/*
 * Produces a new OfferedSolutionFeature per get() call, while create() returns one shared factory
 * initialised lazily through the nested holder class.
 */
package app.ride.passengers;

import dagger.internal.Factory;

public final class MandateFetcherFactory implements Factory {

    private static abstract class SingletonHolder {

        private static final MandateFetcherFactory INSTANCE = new MandateFetcherFactory();
    }

    public static MandateFetcherFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static OfferedSolutionFeature newInstance() {
        return new OfferedSolutionFeature();
    }

    @Override
    public OfferedSolutionFeature get() {
        return newInstance();
    }
}
