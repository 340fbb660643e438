package app.auth3

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Counts seconds down to zero: a Tick for each second left, then Finished. */
class CountdownAction {
    fun start(seconds: Int): Flow<Event> = flow {
        for (left in seconds downTo 1) {
            emit(Event.Tick(left))
            delay(1_000)
        }
        emit(Event.Finished)
    }

    sealed interface Event {
        data class Tick(val seconds: Int) : Event
        data object Finished : Event
    }
}
