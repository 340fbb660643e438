/*
 * Declares the lock contract: commands that request transitions, the observable state they drive,
 * and the state types. Closed records both lock status and tracking flag.
 */
package app.lock

import app.analytics.events.Trackable
import io.reactivex.rxjava3.core.Observable

interface LockController {
    val state: Observable<LockState>

    fun open()
    fun close(withTracking: Boolean = true): Boolean
    fun lock()
    fun unlock()
    fun observeOpenState(): Observable<Trackable>

    enum class LockStatus {
        Locked, Unlocked
    }

    sealed class LockState {
        /**
         * Equality includes withTracking, so two Closed states that differ only in this flag count
         * as distinct.
         */
        data class Closed(val lock: LockStatus, val withTracking: Boolean = true) : LockState()
        data object Open : LockState()
    }
}
