package app.userprofile

import app.common.navigation.flattenOptionalMaybe
import kotlinx.coroutines.rx3.await
import optional.unwrapOrNull
import java.util.concurrent.CancellationException

fun UserProfileRepository.userProfileFlow() =
    flattenOptionalMaybe(userProfileFlow)

suspend fun UserProfileRepository.awaitUserProfile(): UserProfile? =
    try {
        // Takes only the first emission, so an empty value yields null rather than waiting for a
        // later profile.
        userProfileFlow.firstOrError().await().unwrapOrNull()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still stops; any other failure yields
        // null.
        throw e
    } catch (e: Exception) {
        null
    }
