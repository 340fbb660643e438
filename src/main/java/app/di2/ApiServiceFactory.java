package app.di2;

import wg.e_2;
import wg.i_2;

/**
 * Provider that builds a fresh ApiService from the module on every get call; it caches nothing.
 */
public final class ApiServiceFactory implements e_2<ApiService> {
    private final ProcessorModule module;

    public ApiServiceFactory(ProcessorModule module) {
        this.module = module;
    }

    public static ApiServiceFactory create(ProcessorModule module) {
        return new ApiServiceFactory(module);
    }

    public static ApiService provideApiService(ProcessorModule module) {
        // The module result is passed through i_2.e before the cast.
        return (ApiService) i_2.e(module.provideApiService());
    }

    @Override
    public ApiService get() {
        return provideApiService(module);
    }
}
