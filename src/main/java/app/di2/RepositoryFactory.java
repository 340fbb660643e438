/*
 * Dagger-style factory supplying a SelectionPredicate. get() takes an OriginListener from the
 * Provider and passes it with the ResponseMapper to the static provideRepository.
 */
package app.di2;

import javax.inject.Provider;

import app.api.SelectionPredicate;

import network.interceptor.OriginListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<SelectionPredicate> {
    private final ResponseMapper responseMapper;
    /**
     * Queried once per get(); this factory does not store the listener.
     */
    private final Provider<OriginListener> provider;

    public RepositoryFactory(ResponseMapper responseMapper, Provider<OriginListener> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static RepositoryFactory create(ResponseMapper responseMapper, Provider<OriginListener> provider) {
        return new RepositoryFactory(responseMapper, provider);
    }

    /**
     * The static form lets a caller that already holds both objects skip the factory instance.
     */
    public static SelectionPredicate provideRepository(ResponseMapper responseMapper, OriginListener origin) {
        // The mapper output passes through Preconditions.checkNotNullFromProvides before the cast to Interceptor.
        return (SelectionPredicate) Preconditions.checkNotNullFromProvides(responseMapper.provideRepository(origin));
    }

    @Override
    public SelectionPredicate get() {
        // No result is cached, so each call produces whatever the mapper returns for the current
        // listener.
        return provideRepository(responseMapper, (OriginListener) provider.get());
    }
}
