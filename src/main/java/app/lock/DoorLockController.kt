package app.lock

import Fh.e_2
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import app.analytics.events.MenuDrawerScreen
import app.analytics.events.Trackable
import app.lock.LockController.LockState
import app.lock.LockController.LockStatus
import io.reactivex.rxjava3.core.Observable

/**
 * By default the lock starts closed and unlocked, so open() works right away.
 */
class DoorLockController(initialState: LockState = LockState.Closed(LockStatus.Unlocked)) : LockController {
    private val events: Relay<LockEvent> = PublishRelay.create<LockEvent>().toSerialized()
    private val stateSubject: BehaviorRelay<LockState> = BehaviorRelay.createDefault(initialState)

    override val state: Observable<LockState> = stateSubject.toSerialized().u()

    init {
        // Each event is paired with the latest state and only applied when that state allows it
        e_2.a(events.a0(LockEvent.Open::class.java), stateSubject)
            .G { (_, currentState) -> currentState is LockState.Closed && currentState.lock == LockStatus.Unlocked }
            .U { LockState.Open }
            .d(stateSubject)

        // Closing is accepted only from Open. The caller's withTracking flag is carried into the
        // new Closed state.
        e_2.a(events.a0(LockEvent.Close::class.java), stateSubject)
            .G { (_, currentState) -> currentState is LockState.Open }
            .U { LockState.Closed(LockStatus.Unlocked, it.first.withTracking) }
            .d(stateSubject)

        // Lock has no state check, so it applies even from Open and forces Closed and Locked.
        events.a0(LockEvent.Lock::class.java)
            .U { LockState.Closed(LockStatus.Locked) }
            .d(stateSubject)

        // Unlock only changes a Closed, Locked state. In any other state it does nothing.
        e_2.a(events.a0(LockEvent.Unlock::class.java), stateSubject)
            .G { (_, currentState) -> currentState is LockState.Closed && currentState.lock == LockStatus.Locked }
            .U { LockState.Closed(LockStatus.Unlocked) }
            .d(stateSubject)
    }

    /**
     * The state is checked here as well, so callers learn synchronously whether anything happens.
     * When the state is not Open, no event is sent and false is returned.
     */
    override fun close(withTracking: Boolean): Boolean {
        return if (stateSubject.value == LockState.Open) {
            events.accept(LockEvent.Close(withTracking))
            true
        } else {
            false
        }
    }

    /**
     * Open is ignored unless the current state is Closed and Unlocked.
     */
    override fun open() {
        events.accept(LockEvent.Open)
    }

    /**
     * Each entry into Open is reported as a MenuDrawerScreen trackable.
     */
    override fun observeOpenState(): Observable<Trackable> {
        return stateSubject.a0(LockState.Open::class.java).U { MenuDrawerScreen }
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
        data class Close(val withTracking: Boolean) : LockEvent()
    }
}
