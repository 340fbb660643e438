package app.di2;

import Jh.a_2;

import wg.e_2;
import wg.i_2;

/**
 * Builds AuthViewModelState from UserAuthStore, which in turn wraps AuthStore.
 */
public final class ViewStateFactory implements e_2<AuthViewModelState> {
    private final ResponseMapper responseMapper;
    private final a_2<UserAuthStore> provider;

    public ViewStateFactory(ResponseMapper responseMapper, a_2<UserAuthStore> provider) {
        this.responseMapper = responseMapper;
        this.provider = provider;
    }

    public static ViewStateFactory create(ResponseMapper responseMapper, a_2<UserAuthStore> provider) {
        return new ViewStateFactory(responseMapper, provider);
    }

    public static AuthViewModelState provideViewState(ResponseMapper responseMapper, UserAuthStore userAuthStore) {
        // The result passes through i_2.e before the cast.
        return (AuthViewModelState) i_2.e(responseMapper.provideViewState(userAuthStore));
    }

    @Override
    public AuthViewModelState get() {
        return provideViewState(responseMapper, (UserAuthStore) provider.get());
    }
}
