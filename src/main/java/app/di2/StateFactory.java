package app.di2;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds AppState from the AuthViewModelState supplied by the provider at get time.
 */
public final class StateFactory implements Factory<AppState> {
    private final ResponseMapper responseMapper;
    private final Provider<AuthViewModelState> provider;

    public StateFactory(ResponseMapper responseMapper, Provider<AuthViewModelState> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static StateFactory create(ResponseMapper responseMapper, Provider<AuthViewModelState> provider) {
        return new StateFactory(responseMapper, provider);
    }

    public static AppState provideState(ResponseMapper responseMapper, AuthViewModelState sessionStore) {
        // Result is cast after i_2.e; nothing is cached between calls.
        return (AppState) Preconditions.checkNotNullFromProvides(responseMapper.provideState(sessionStore));
    }

    @Override
    public AppState get() {
        return provideState(responseMapper, (AuthViewModelState) provider.get());
    }
}
