/*
 * Models a door as a lock state machine: the public methods push events into a serialized relay,
 * and the init block turns each event into a new state on a behavior relay. Each event type has
 * its own pipeline, and all but Lock read the current state first and drop the event when that
 * state does not allow it. Observers read the deduplicated state stream or the open-only stream.
 * For example, from Closed(Unlocked), open() gives Open, lock() then gives Closed(Locked), and a
 * later open() is ignored until unlock().
 */
package app.lock

import io.reactivex.rxjava3.kotlin.withLatestFrom
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import app.analytics.events.MenuDrawerScreen
import app.analytics.events.Trackable
import app.lock.LockController.LockState
import app.lock.LockController.LockStatus
import io.reactivex.rxjava3.core.Observable

class DoorLockController(initialState: LockState = LockState.Closed(LockStatus.Unlocked)) : LockController {
    /**
     * Serialized so events from any thread are handed to the pipelines one at a time.
     */
    private val events: Relay<LockEvent> = PublishRelay.create<LockEvent>().toSerialized()
    /**
     * Always holds a value, so every withLatestFrom below has a state to pair each event with.
     */
    private val stateSubject: BehaviorRelay<LockState> = BehaviorRelay.createDefault(initialState)

    /**
     * Repeated equal states are collapsed here, for example two lock() calls in a row both produce
     * Closed(Locked).
     */
    override val state: Observable<LockState> = stateSubject.toSerialized().distinctUntilChanged()

    init {
        // Each event is paired with the latest state and only applied when that state allows it
        events.ofType(LockEvent.Open::class.java).withLatestFrom(stateSubject)
            .filter { (_, currentState) -> currentState is LockState.Closed && currentState.lock == LockStatus.Unlocked }
            .map { LockState.Open }
            .subscribe(stateSubject)

        events.ofType(LockEvent.Close::class.java).withLatestFrom(stateSubject)
            .filter { (_, currentState) -> currentState is LockState.Open }
            .map { LockState.Closed(LockStatus.Unlocked, it.first.withTracking) }
            .subscribe(stateSubject)

        // Lock has no state filter, so it also turns Open straight into Closed(Locked).
        events.ofType(LockEvent.Lock::class.java)
            .map { LockState.Closed(LockStatus.Locked) }
            .subscribe(stateSubject)

        events.ofType(LockEvent.Unlock::class.java).withLatestFrom(stateSubject)
            .filter { (_, currentState) -> currentState is LockState.Closed && currentState.lock == LockStatus.Locked }
            .map { LockState.Closed(LockStatus.Unlocked) }
            .subscribe(stateSubject)
    }

    /**
     * Returns true only when the state is Open at the moment of the call, which is the same
     * condition the Close pipeline checks.
     */
    override fun close(withTracking: Boolean): Boolean {
        return if (stateSubject.value == LockState.Open) {
            events.accept(LockEvent.Close(withTracking))
            true
        } else {
            false
        }
    }

    override fun open() {
        events.accept(LockEvent.Open)
    }

    override fun observeOpenState(): Observable<Trackable> {
        // Not deduplicated, and the relay replays its value, so subscribing while Open emits at
        // once.
        return stateSubject.ofType(LockState.Open::class.java).map { MenuDrawerScreen }
    }

    override fun lock() {
        events.accept(LockEvent.Lock)
    }

    override fun unlock() {
        events.accept(LockEvent.Unlock)
    }

    private sealed class LockEvent {
        data object Lock : LockEvent()
        data object Unlock : LockEvent()
        data object Open : LockEvent()
        /**
         * Carries the tracking flag through to the Closed state it produces.
         */
        data class Close(val withTracking: Boolean) : LockEvent()
    }
}
