package app.auth

/**
 * Signs the user in to Firebase with the backend's custom token and keeps the encryption key that
 * came with it.
 */
interface TokenAuthenticator {
    /** The encryption key of [uid], signing in first when it is not cached; null when that fails. */
    suspend fun getEncryptionKey(uid: String): String?

    suspend fun cacheTokenPair(uid: String)

    suspend fun accessToken(uid: String): String? = getEncryptionKey(uid)
}

typealias Authenticator = TokenAuthenticator
