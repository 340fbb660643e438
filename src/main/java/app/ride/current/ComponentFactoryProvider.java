/*
 * Produces a SuspendAction for dependency injection: on every call, get reads one value from each
 * of the three providers and passes them, with the stored ActiveRideFactory, to provideInstance.
 * provideInstance asks the factory for an active ride fetcher and throws NullPointerException if
 * it returns null. No result is cached, so each get returns whatever the factory produces for that
 * call.
 */
package app.ride.current;

import app.api.ApiService;
import app.di2.AuthViewModelState;
import app.format.TimeSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentFactoryProvider implements Factory<SuspendAction> {
    private final Provider<AuthViewModelState> dataProvider;

    private final Provider<ApiService> dispatcherProvider;

    private final Provider<TimeSource> configProvider;

    private final ActiveRideFactory factory;

    public ComponentFactoryProvider(ActiveRideFactory factory,
            Provider<AuthViewModelState> dataProvider, Provider<ApiService> dispatcherProvider,
            Provider<TimeSource> configProvider) {
        this.factory = factory;
        this.dataProvider = dataProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.configProvider = configProvider;
    }

    /**
     * Same as the constructor; no argument is checked, so a null provider fails only when get
     * calls it.
     */
    public static ComponentFactoryProvider create(ActiveRideFactory factory,
            Provider<AuthViewModelState> dataProvider, Provider<ApiService> dispatcherProvider,
            Provider<TimeSource> configProvider) {
        return new ComponentFactoryProvider(factory, dataProvider, dispatcherProvider,
                configProvider);
    }

    /**
     * Static entry point so callers can build the instance without a provider; the factory's
     * result goes through Preconditions.e.
     */
    public static SuspendAction provideInstance(ActiveRideFactory factory,
            AuthViewModelState data, ApiService dispatcher, TimeSource config) {
        return Preconditions.checkNotNullFromProvides(factory.createActiveRideFetcher(data, dispatcher, config));
    }

    @Override
    public SuspendAction get() {
        // The three providers are queried left to right, data, dispatcher, then config, before the
        // factory runs.
        return provideInstance(factory, dataProvider.get(), dispatcherProvider.get(),
                configProvider.get());
    }
}
