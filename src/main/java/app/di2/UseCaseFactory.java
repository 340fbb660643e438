package app.di2;

import javax.inject.Provider;

import network.interceptor.OriginAwareListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get pulls an ApiService from the provider and passes it to the module, so the ApiService
 * binding decides the scope.
 */
public final class UseCaseFactory implements Factory<OriginAwareListener> {
    private final ProcessorModule module;
    private final Provider<ApiService> provider;

    public UseCaseFactory(ProcessorModule module, Provider<ApiService> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static UseCaseFactory create(ProcessorModule module, Provider<ApiService> provider) {
        return new UseCaseFactory(module, provider);
    }

    /**
     * Static form lets callers supply an ApiService directly without a provider.
     */
    public static OriginAwareListener provideUseCase(ProcessorModule module, ApiService api) {
        return (OriginAwareListener) Preconditions.checkNotNullFromProvides(module.provideUseCase(api));
    }

    @Override
    public OriginAwareListener get() {
        return provideUseCase(module, (ApiService) provider.get());
    }
}
