package app.di2;

import Jh.a_2;

import network.interceptor.OriginAwareListener;

import wg.e_2;
import wg.i_2;

/**
 * Builds a second OriginAwareListener binding from AppState, separate from UseCaseFactory's
 * ApiService-based one.
 */
public final class UseCaseFactoryB implements e_2<OriginAwareListener> {
    private final ResponseMapper responseMapper;
    private final a_2<AppState> provider;

    public UseCaseFactoryB(ResponseMapper responseMapper, a_2<AppState> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static UseCaseFactoryB create(ResponseMapper responseMapper, a_2<AppState> provider) {
        return new UseCaseFactoryB(responseMapper, provider);
    }

    public static OriginAwareListener provideUseCaseB(ResponseMapper responseMapper, AppState appState) {
        return (OriginAwareListener) i_2.e(responseMapper.provideUseCaseB(appState));
    }

    @Override
    public OriginAwareListener get() {
        // AppState is resolved from its provider on every call.
        return provideUseCaseB(responseMapper, (AppState) provider.get());
    }
}
