package app.auth

import app.api.ApiService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase

/**
 * Database instances are looked up by the URL given here, so every caller of getDatabase shares
 * one instance per URL.
 */
class FirebaseProvider(private val firebaseDatabaseUrl: String) {
    
    /**
     * Creates the authenticator backed by Firebase Auth and the API service
     */
    fun createAuthenticator(apiService: ApiService): Authenticator {
        // Uses the default Firebase app's auth instance; the API service is passed through for
        // token exchange.
        val firebaseAuth = FirebaseAuth.getInstance()
        return FirebaseTokenAuthenticator(firebaseAuth, apiService)
    }

    /**
     * Creates the token provider backed by the given database
     */
    fun createRepository(
        authenticator: Authenticator,
        firebaseDatabase: FirebaseDatabase,
    ): TokenProvider {
        // The token provider reads through the given database rather than one from getDatabase, so
        // callers choose the instance.
        return DatabaseTokenProvider(
            authenticator = authenticator,
            firebaseDatabase = firebaseDatabase
        )
    }

    fun getDatabase(): FirebaseDatabase = FirebaseDatabase.getInstance(firebaseDatabaseUrl)
}
