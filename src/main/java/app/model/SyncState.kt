/*
 * Sync progress states that inherit LoadState's name-based toString and hashCode.
 */
package app.model

sealed class SyncState : LoadState() {
    object Idle : SyncState()

    object Syncing : SyncState()

    object Synced : SyncState()

    object SyncFailed : SyncState()
}
