package app.di2;

import Jh.a_2;

import wg.e_2;
import wg.i_2;

/**
 * Builds AppState from the AuthViewModelState supplied by the provider at get time.
 */
public final class StateFactory implements e_2<AppState> {
    private final ResponseMapper responseMapper;
    private final a_2<AuthViewModelState> provider;

    public StateFactory(ResponseMapper responseMapper, a_2<AuthViewModelState> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static StateFactory create(ResponseMapper responseMapper, a_2<AuthViewModelState> provider) {
        return new StateFactory(responseMapper, provider);
    }

    public static AppState provideState(ResponseMapper responseMapper, AuthViewModelState sessionStore) {
        // Result is cast after i_2.e; nothing is cached between calls.
        return (AppState) i_2.e(responseMapper.provideState(sessionStore));
    }

    @Override
    public AppState get() {
        return provideState(responseMapper, (AuthViewModelState) provider.get());
    }
}
