package app.di2;

import Jh.a_2;

import wg.e_2;
import wg.i_2;

/**
 * Wraps an AuthStore, read from the provider on each get, into a UserAuthStore.
 */
public final class SessionStoreFactory implements e_2<UserAuthStore> {
    private final ResponseMapper responseMapper;
    private final a_2<AuthStore> provider;

    public SessionStoreFactory(ResponseMapper responseMapper, a_2<AuthStore> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static SessionStoreFactory create(ResponseMapper responseMapper, a_2<AuthStore> provider) {
        return new SessionStoreFactory(responseMapper, provider);
    }

    public static UserAuthStore provideSessionStore(ResponseMapper responseMapper, AuthStore sessionPrefs) {
        // The AuthStore is passed to the mapper as sessionPrefs.
        return (UserAuthStore) i_2.e(responseMapper.provideSessionStore(sessionPrefs));
    }

    @Override
    public UserAuthStore get() {
        return provideSessionStore(responseMapper, (AuthStore) provider.get());
    }
}
