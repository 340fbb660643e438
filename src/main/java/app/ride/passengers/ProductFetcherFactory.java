/*
 * Returns a new ShuttleClickFeature from each get() call; create() hands out one shared factory,
 * made lazily when the nested holder class loads.
 */
package app.ride.passengers;

import dagger.internal.Factory;

public final class ProductFetcherFactory implements Factory {

    private static abstract class SingletonHolder {

        private static final ProductFetcherFactory INSTANCE = new ProductFetcherFactory();
    }

    public static ProductFetcherFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static ShuttleClickFeature newInstance() {
        return new ShuttleClickFeature();
    }

    @Override
    public ShuttleClickFeature get() {
        return newInstance();
    }
}
