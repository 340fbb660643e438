/*
 * Dagger-style factory yielding an AuthorizationLogoutListener built from an AuthViewModelState.
 * get() pulls the state from the Provider and passes it with the ResponseMapper to the static
 * provideState.
 */
package app.di2;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StateFactory implements Factory<AuthorizationLogoutListener> {
    private final ResponseMapper responseMapper;
    private final Provider<AuthViewModelState> provider;

    public StateFactory(ResponseMapper responseMapper, Provider<AuthViewModelState> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static StateFactory create(ResponseMapper responseMapper, Provider<AuthViewModelState> provider) {
        return new StateFactory(responseMapper, provider);
    }

    public static AuthorizationLogoutListener provideState(ResponseMapper responseMapper, AuthViewModelState sessionStore) {
        // A null mapper result becomes a NullPointerException through checkNotNullFromProvides.
        return (AuthorizationLogoutListener) Preconditions.checkNotNullFromProvides(responseMapper.provideState(sessionStore));
    }

    @Override
    public AuthorizationLogoutListener get() {
        // The state and the listener are obtained anew on every call.
        return provideState(responseMapper, (AuthViewModelState) provider.get());
    }
}
