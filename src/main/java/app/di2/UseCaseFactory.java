package app.di2;

import Jh.a_2;

import network.interceptor.OriginAwareListener;

import wg.e_2;
import wg.i_2;

/**
 * Each get pulls an ApiService from the provider and passes it to the module, so the ApiService
 * binding decides the scope.
 */
public final class UseCaseFactory implements e_2<OriginAwareListener> {
    private final ProcessorModule module;
    private final a_2<ApiService> provider;

    public UseCaseFactory(ProcessorModule module, a_2<ApiService> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static UseCaseFactory create(ProcessorModule module, a_2<ApiService> provider) {
        return new UseCaseFactory(module, provider);
    }

    /**
     * Static form lets callers supply an ApiService directly without a provider.
     */
    public static OriginAwareListener provideUseCase(ProcessorModule module, ApiService api) {
        return (OriginAwareListener) i_2.e(module.provideUseCase(api));
    }

    @Override
    public OriginAwareListener get() {
        return provideUseCase(module, (ApiService) provider.get());
    }
}
