/*
 * Builds a cold flow of mapped database values for a path, and makes sure the authenticator has
 * signed in and cached a token pair for the user before the database reference is subscribed.
 * Nothing runs until the returned flow is collected. The single Unit is only a trigger, so
 * transformLatest switches to the reference flow once, and a failure while caching ends the flow
 * before any reference is opened.
 */
package app.auth

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

class DatabaseTokenProvider(
    private val authenticator: TokenAuthenticator,
    private val firebaseDatabase: FirebaseDatabase,
) : TokenSyncProvider {
    override suspend fun <T: Any> syncToken(
        uid: String,
        path: String,
        mapper: (DataSnapshot) -> T?,
    ): Flow<T> {
        return flow {
            authenticator.cacheTokenPair(uid)
            emit(Unit)
        }.transformLatest {
            emitAll(createReferenceFlow(path, mapper = mapper))
        }
    }

    private fun <T: Any> createReferenceFlow(
        path: String,
        mapper: (DataSnapshot) -> T?,
    ): Flow<T> {
        val reference =
            firebaseDatabase.getReference(path)

        val upstream = reference.databaseFlow()
        return object : Flow<T> {
            override suspend fun collect(collector: FlowCollector<T>) {
                // Snapshots whose mapper result is null are skipped rather than emitted, so
                // collectors only ever receive non-null values of T.
                upstream.collect { snapshot ->
                    mapper(snapshot)?.let { mapped ->
                        collector.emit(mapped)
                    }
                }
            }
        }
    }
}
