/*
 * Dagger-style factory that wraps an AuthStore into a UserAuthStore through the ResponseMapper.
 * get() fetches the AuthStore from the Provider and calls the static provideSessionStore.
 */
package app.di2;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionStoreFactory implements Factory<UserAuthStore> {
    private final ResponseMapper responseMapper;
    private final Provider<AuthStore> provider;

    public SessionStoreFactory(ResponseMapper responseMapper, Provider<AuthStore> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static SessionStoreFactory create(ResponseMapper responseMapper, Provider<AuthStore> provider) {
        return new SessionStoreFactory(responseMapper, provider);
    }

    public static UserAuthStore provideSessionStore(ResponseMapper responseMapper, AuthStore sessionPrefs) {
        // A null from the mapper throws NullPointerException here instead of propagating.
        return (UserAuthStore) Preconditions.checkNotNullFromProvides(responseMapper.provideSessionStore(sessionPrefs));
    }

    @Override
    public UserAuthStore get() {
        // Every call asks the Provider again; nothing is cached.
        return provideSessionStore(responseMapper, (AuthStore) provider.get());
    }
}
