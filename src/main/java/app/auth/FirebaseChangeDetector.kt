package app.auth

import com.google.firebase.database.DataSnapshot
import kotlinx.coroutines.flow.Flow

/**
 * Watches a path of the user's Firebase data once the user is signed in; [mapper] turns each
 * snapshot into a value, and snapshots it maps to null are dropped.
 */
interface FirebaseChangeDetector {
    suspend fun <T : Any> syncToken(uid: String, path: String, mapper: (DataSnapshot) -> T?): Flow<T>

    suspend fun <T : Any> observe(userId: String, path: String, transform: (DataSnapshot) -> T?): Flow<T> =
        syncToken(userId, path, transform)

    suspend fun <T : Any> observeValue(userId: String, path: String, transform: (DataSnapshot) -> T?): Flow<T> =
        syncToken(userId, path, transform)

    suspend fun <T : Any> observeChanges(userId: String, path: String, transform: (DataSnapshot) -> T?): Flow<T> =
        syncToken(userId, path, transform)
}

typealias TokenSyncProvider = FirebaseChangeDetector

typealias TokenProvider = FirebaseChangeDetector
