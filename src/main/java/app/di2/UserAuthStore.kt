/*
 * Holds the user session in persistence and in an in-memory subject, giving synchronous reads
 * through getSession and getToken and change notifications through getState.
 */
package app.di2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional
import optional.toOptionalNullable
import optional.unwrapOrNull

class UserAuthStore(
    private val persistence: AuthStore,
) : AuthViewModelState {
    /**
     * Seeded from persistence at construction, so it always holds a value; having no session is an
     * empty Optional.
     */
    private val subject: BehaviorSubject<Optional<UserAuth>> =
        BehaviorSubject.createDefault(persistence.getSession().toOptionalNullable())

    // Emits only when the stored session actually changes
    private val state: Observable<Optional<UserAuth>> = subject.distinctUntilChanged()

    override fun getState(): Observable<Optional<UserAuth>> = state

    /**
     * checkNotNull cannot fail here because the subject is created with a default value.
     */
    override fun getSession(): UserAuth? = checkNotNull(subject.value).unwrapOrNull()

    override fun setSession(userAuth: UserAuth) {
        persistence.setSession(userAuth)
        subject.onNext(Optional.of(userAuth))
    }

    override fun clear() {
        persistence.setSession(null)
        subject.onNext(Optional.empty())
    }

    override fun getToken(): String? {
        return getSession()?.accessToken
    }
}
