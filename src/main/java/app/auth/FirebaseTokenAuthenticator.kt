/*
 * Signs a user into Firebase Auth with a custom token from the API and keeps that user's
 * encryption key in memory. cacheTokenPair requests the token and signs in, each with up to five
 * attempts, and records the uid and key only after both succeed, so a failure leaves the cache
 * untouched. getEncryptionKey returns null instead of throwing.
 */
package app.auth

import app.api.ApiService
import app.api.foldResult
import app.api.logFailure
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await
import logging.LogLevel
import logging.Logger
import logging.logError
import logging.logWarning

class FirebaseTokenAuthenticator(
    private val firebaseAuth: FirebaseAuth,
    private val iokiService: ApiService,
) : TokenAuthenticator {
    /**
     * Holds a single uid and key, so a lookup for another uid misses, and caching for that uid
     * later replaces this pair.
     */
    private var cachedTokenPair: Pair<String, String>? = null

    override suspend fun getEncryptionKey(uid: String): String? {
        getCachedToken(uid)?.let { return it }

        try {
            cacheTokenPair(uid)
            return getCachedToken(uid)
        } catch (e: Exception) {
            if (Logger.isLoggable(LogLevel.ERROR))
                Logger.error(this, "Failed to authenticate user while getting encryption key.", e)
            return null
        }
    }

    override suspend fun cacheTokenPair(uid: String) {
        if (getCachedToken(uid) != null) return

        val response = requestTokenWithRetry()
        val firebaseToken = response.jwt
        val encryptionKey = response.encryptionKey

        signInWithCustomToken(firebaseToken)
        cachedTokenPair = uid to encryptionKey
    }

    private fun getCachedToken(uid: String) =
        cachedTokenPair
            ?.takeIf { (cachedUid, _) -> uid == cachedUid }
            ?.second

    /**
     * API errors become FirebaseTokenException carrying the first error message, if any, and
     * connectivity and generic failures rethrow their own error, so retry treats every failure as
     * an exception.
     */
    private suspend fun requestToken() =
        iokiService.getFirebaseToken()
            .foldResult(
                onSuccess = { it },
                onApiError = { error ->
                    logFailure(error) { "error on loading Firebase Token" }
                    throw FirebaseTokenException(error.errors.firstOrNull()?.message)
                },
                onConnectivityError = { canceled ->
                    logWarning(canceled.error)
                    throw canceled.error
                },
                onGenericError = { fatal ->
                    logError(fatal.error)
                    throw fatal.error
                }
            )

    private suspend fun requestTokenWithRetry() = retry(5) { requestToken() }

    private suspend fun signInWithCustomToken(token: String) =
        retry(5) { firebaseAuth.signInWithCustomToken(token).await() }

}
