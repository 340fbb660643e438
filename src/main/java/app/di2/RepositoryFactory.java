package app.di2;

import javax.inject.Provider;

import app.api3.Interceptor;

import network.interceptor.OriginListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces an Interceptor from the OriginListener its provider yields.
 */
public final class RepositoryFactory implements Factory<Interceptor> {
    private final ResponseMapper responseMapper;
    private final Provider<OriginListener> provider;

    public RepositoryFactory(ResponseMapper responseMapper, Provider<OriginListener> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static RepositoryFactory create(ResponseMapper responseMapper, Provider<OriginListener> provider) {
        return new RepositoryFactory(responseMapper, provider);
    }

    public static Interceptor provideRepository(ResponseMapper responseMapper, OriginListener origin) {
        // The mapper output passes through Preconditions.checkNotNullFromProvides before the cast to Interceptor.
        return (Interceptor) Preconditions.checkNotNullFromProvides(responseMapper.provideRepository(origin));
    }

    @Override
    public Interceptor get() {
        return provideRepository(responseMapper, (OriginListener) provider.get());
    }
}
