package app.di2;

import app.api3.AccessTokenProvider;

import gh.o_2;

/**
 * Session holder that also serves as an AccessTokenProvider and can be cleared.
 */
public interface AuthViewModelState extends AccessTokenProvider {
    UserAuth getSession();

    void setSession(UserAuth userAuth);

    o_2 getState();

    void clear();
}
