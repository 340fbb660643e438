package app.di2;

import Jh.a_2;

import app.api3.Interceptor;

import network.interceptor.OriginListener;

import wg.e_2;
import wg.i_2;

/**
 * Produces an Interceptor from the OriginListener its provider yields.
 */
public final class RepositoryFactory implements e_2<Interceptor> {
    private final ResponseMapper responseMapper;
    private final a_2<OriginListener> provider;

    public RepositoryFactory(ResponseMapper responseMapper, a_2<OriginListener> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static RepositoryFactory create(ResponseMapper responseMapper, a_2<OriginListener> provider) {
        return new RepositoryFactory(responseMapper, provider);
    }

    public static Interceptor provideRepository(ResponseMapper responseMapper, OriginListener origin) {
        // The mapper output passes through i_2.e before the cast to Interceptor.
        return (Interceptor) i_2.e(responseMapper.provideRepository(origin));
    }

    @Override
    public Interceptor get() {
        return provideRepository(responseMapper, (OriginListener) provider.get());
    }
}
