package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider that builds a fresh ApiService from the module on every get call; it caches nothing.
 */
public final class ApiServiceFactory implements Factory<ApiService> {
    private final ProcessorModule module;

    public ApiServiceFactory(ProcessorModule module) {
        this.module = module;
    }

    public static ApiServiceFactory create(ProcessorModule module) {
        return new ApiServiceFactory(module);
    }

    public static ApiService provideApiService(ProcessorModule module) {
        // The module result is passed through Preconditions.checkNotNullFromProvides before the cast.
        return (ApiService) Preconditions.checkNotNullFromProvides(module.provideApiService());
    }

    @Override
    public ApiService get() {
        return provideApiService(module);
    }
}
