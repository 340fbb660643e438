package app.di2;

import app.api3.AccessTokenProvider;

import wg.e_2;
import wg.i_2;

import Jh.a_2;

/**
 * Adapts the AuthViewModelState from the provider into an AccessTokenProvider through the response
 * mapper.
 */
public final class AuthStateFactory implements e_2<AccessTokenProvider> {
    private final ResponseMapper responseMapper;
    private final a_2<AuthViewModelState> provider;

    public AuthStateFactory(ResponseMapper responseMapper, a_2<AuthViewModelState> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static AuthStateFactory create(ResponseMapper responseMapper, a_2<AuthViewModelState> provider) {
        return new AuthStateFactory(responseMapper, provider);
    }

    public static AccessTokenProvider provideAuthState(ResponseMapper responseMapper, AuthViewModelState authViewModelState) {
        // Every call asks the mapper again; any reuse depends on the mapper or on the provider's
        // scope.
        return (AccessTokenProvider) i_2.e(responseMapper.provideAuthState(authViewModelState));
    }

    @Override
    public AccessTokenProvider get() {
        return provideAuthState(responseMapper, (AuthViewModelState) provider.get());
    }
}
