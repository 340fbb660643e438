package app.auth

import Y5.h_2
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.b_2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Each collector registers its own listener on this reference; snapshots flow until the collector
 * cancels or the database reports an error.
 */
fun b_2.databaseFlow() : Flow<DataSnapshot> = buildDatabaseFlow(this)

private fun buildDatabaseFlow(ref: b_2) : Flow<DataSnapshot> =
    callbackFlow {
        val listener = object : h_2 {
            override fun b(snapshot: DataSnapshot) {
                // Blocks the callback thread rather than drop a snapshot when the channel buffer
                // is full.
                trySendBlocking(snapshot)
            }

            override fun a(error: Y5.a_2) {
                close(error.g())
            }
        }
        ref.b(listener)
        // Removing the listener on close keeps a cancelled collector from leaking a live database
        // subscription.
        awaitClose { ref.e(listener) }
    }
