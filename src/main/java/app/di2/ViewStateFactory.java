/*
 * Dagger-style factory producing the AuthViewModelState from a UserAuthStore. get() fetches the
 * store from the Provider and passes it with the ResponseMapper to the static provideViewState.
 */
package app.di2;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewStateFactory implements Factory<AuthViewModelState> {
    private final ResponseMapper responseMapper;
    /**
     * Supplies the UserAuthStore on which the view state is built.
     */
    private final Provider<UserAuthStore> provider;

    public ViewStateFactory(ResponseMapper responseMapper, Provider<UserAuthStore> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static ViewStateFactory create(ResponseMapper responseMapper, Provider<UserAuthStore> provider) {
        return new ViewStateFactory(responseMapper, provider);
    }

    public static AuthViewModelState provideViewState(ResponseMapper responseMapper, UserAuthStore userAuthStore) {
        // The result passes through Preconditions.checkNotNullFromProvides before the cast.
        return (AuthViewModelState) Preconditions.checkNotNullFromProvides(responseMapper.provideViewState(userAuthStore));
    }

    @Override
    public AuthViewModelState get() {
        // Fetched per call without caching, so each get() yields whatever the mapper returns for
        // the current store.
        return provideViewState(responseMapper, (UserAuthStore) provider.get());
    }
}
