package app.auth3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Counts seconds down to zero: a Tick for each second left, then Finished (the [Poller]'s countdown). */
class CountdownAction(private val poller: Poller = TokenRequestPoller()) {
    fun start(seconds: Int): Flow<Event> = poller.poll(seconds).map { event ->
        when (event) {
            is Poller.PollEvent.Remaining -> Event.Tick(event.seconds)
            Poller.PollEvent.Done -> Event.Finished
        }
    }

    sealed interface Event {
        data class Tick(val seconds: Int) : Event
        data object Finished : Event
    }
}
