/*
 * Exposes a database reference as a Flow of snapshots. Each collection registers its own value
 * listener and passes every data change downstream. The listener is detached once the collector
 * stops or the flow closes.
 */
package app.auth

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun DatabaseReference.databaseFlow() : Flow<DataSnapshot> = buildDatabaseFlow(this)

private fun buildDatabaseFlow(ref: DatabaseReference) : Flow<DataSnapshot> =
    callbackFlow {
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Blocks the callback thread until the channel has room, rather than dropping a
                // snapshot.
                trySendBlocking(snapshot)
            }

            override fun onCancelled(error: DatabaseError) {
                // A cancelled listener ends the flow, with the database error as its failure.
                close(error.toException())
            }
        }
        ref.addValueEventListener(listener)
        awaitClose { ref.removeEventListener(listener) }
    }
