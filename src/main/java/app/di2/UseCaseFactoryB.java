/*
 * Dagger-style factory that also supplies an OriginAwareListener, but builds it through the
 * ResponseMapper from an AuthorizationLogoutListener. get() pulls that listener from the Provider
 * and calls the static provideUseCaseB.
 */
package app.di2;

import javax.inject.Provider;

import network.interceptor.OriginAwareListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseFactoryB implements Factory<OriginAwareListener> {
    private final ResponseMapper responseMapper;
    private final Provider<AuthorizationLogoutListener> provider;

    public UseCaseFactoryB(ResponseMapper responseMapper, Provider<AuthorizationLogoutListener> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static UseCaseFactoryB create(ResponseMapper responseMapper, Provider<AuthorizationLogoutListener> provider) {
        return new UseCaseFactoryB(responseMapper, provider);
    }

    public static OriginAwareListener provideUseCaseB(ResponseMapper responseMapper, AuthorizationLogoutListener appState) {
        // checkNotNullFromProvides throws NullPointerException if the mapper returns null.
        return (OriginAwareListener) Preconditions.checkNotNullFromProvides(responseMapper.provideUseCaseB(appState));
    }

    @Override
    public OriginAwareListener get() {
        // Nothing is cached; each call fetches the listener and maps again.
        return provideUseCaseB(responseMapper, (AuthorizationLogoutListener) provider.get());
    }
}
