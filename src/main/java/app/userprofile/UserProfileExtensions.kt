/*
 * Adapts the repository's Optional stream for callers: one as a stream of present profiles only,
 * one as a single suspending read.
 */
package app.userprofile

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.await
import optional.unwrapOrNull
import java.util.concurrent.CancellationException

/**
 * Empty optionals are dropped, so subscribers see only present profiles.
 */
fun UserProfileRepository.userProfileFlow(): Observable<UserProfile> =
    userProfileFlow.flatMapMaybe { profile -> profile.map { Maybe.just(it) }.orElse(Maybe.empty()) }

/**
 * Reads just the first emitted value; stream errors give null.
 */
suspend fun UserProfileRepository.awaitUserProfile(): UserProfile? =
    try {
        userProfileFlow.firstOrError().await().unwrapOrNull()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still cancels.
        throw e
    } catch (e: Exception) {
        null
    }

/** The same stream, called with the repository as its argument. */
@JvmName("userProfileFlowOf")
fun userProfileFlow(repository: UserProfileRepository): Observable<UserProfile> = repository.userProfileFlow()
