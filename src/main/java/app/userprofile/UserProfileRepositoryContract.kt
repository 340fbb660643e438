package app.userprofile

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * The profile of the logged-in user: empty while nobody is logged in or it is not loaded yet.
 */
interface UserProfileRepository {
    val userProfileFlow: Observable<Optional<UserProfile>>

    fun observeUserProfile(): Observable<Optional<UserProfile>> = userProfileFlow

    fun observeProfile(): Observable<Optional<UserProfile>> = userProfileFlow

    fun observe(): Observable<Optional<UserProfile>> = userProfileFlow

    fun userProfileObservable(): Observable<Optional<UserProfile>> = userProfileFlow
}
