package app.ride.current;

import app.api.ApiService;
import app.di2.AuthViewModelState;
import app.format.TimeSource;

import Jh.a_2;

import wg.e_2;
import wg.i_2;

/**
 * Factory for SuspendAction. get() pulls a fresh value from each provider on every call and does
 * no caching.
 */
public final class ComponentFactoryProvider implements e_2<SuspendAction> {
    private final a_2<AuthViewModelState> dataProvider;

    private final a_2<ApiService> dispatcherProvider;

    private final a_2<TimeSource> configProvider;

    private final ActiveRideFactory factory;

    public ComponentFactoryProvider(ActiveRideFactory factory,
            a_2<AuthViewModelState> dataProvider, a_2<ApiService> dispatcherProvider,
            a_2<TimeSource> configProvider) {
        this.factory = factory;
        this.dataProvider = dataProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.configProvider = configProvider;
    }

    public static ComponentFactoryProvider create(ActiveRideFactory factory,
            a_2<AuthViewModelState> dataProvider, a_2<ApiService> dispatcherProvider,
            a_2<TimeSource> configProvider) {
        return new ComponentFactoryProvider(factory, dataProvider, dispatcherProvider,
                configProvider);
    }

    /**
     * Static entry point so callers can build the instance without a provider; the factory's
     * result goes through i_2.e.
     */
    public static SuspendAction provideInstance(ActiveRideFactory factory,
            AuthViewModelState data, ApiService dispatcher, TimeSource config) {
        return i_2.e(factory.createActiveRideFetcher(data, dispatcher, config));
    }

    @Override
    public SuspendAction get() {
        // Values are fetched in a fixed order: data, then dispatcher, then config.
        return provideInstance(factory, dataProvider.get(), dispatcherProvider.get(),
                configProvider.get());
    }
}
