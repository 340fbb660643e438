/*
 * AccessTokenProvider that also holds a UserAuth session, exposes an Observable state and can be
 * cleared.
 */
package app.di2;

import app.api3.AccessTokenProvider;

import io.reactivex.rxjava3.core.Observable;

public interface AuthViewModelState extends AccessTokenProvider {
    UserAuth getSession();

    void setSession(UserAuth userAuth);

    Observable getState();

    void clear();
}
