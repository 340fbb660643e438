/*
 * Holds one UserAuth session through a setter and getter pair.
 */
package app.di2;

public interface AuthStore {
    void setSession(UserAuth userAuth);

    UserAuth getSession();
}
