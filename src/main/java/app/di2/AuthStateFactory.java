/*
 * Dagger-style factory producing an AccessTokenProvider. get() pulls an AuthViewModelState from
 * the injected Provider, then hands it with the ResponseMapper to the static provideAuthState.
 */
package app.di2;

import app.api3.AccessTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthStateFactory implements Factory<AccessTokenProvider> {
    private final ResponseMapper responseMapper;
    private final Provider<AuthViewModelState> provider;

    public AuthStateFactory(ResponseMapper responseMapper, Provider<AuthViewModelState> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static AuthStateFactory create(ResponseMapper responseMapper, Provider<AuthViewModelState> provider) {
        return new AuthStateFactory(responseMapper, provider);
    }

    public static AccessTokenProvider provideAuthState(ResponseMapper responseMapper, AuthViewModelState authViewModelState) {
        // checkNotNullFromProvides throws NullPointerException if the mapper returns null, so
        // callers never receive null; the cast narrows the generic return.
        return (AccessTokenProvider) Preconditions.checkNotNullFromProvides(responseMapper.provideAuthState(authViewModelState));
    }

    @Override
    public AccessTokenProvider get() {
        // Provider.get() runs on every call, and no result is kept here.
        return provideAuthState(responseMapper, (AuthViewModelState) provider.get());
    }
}
