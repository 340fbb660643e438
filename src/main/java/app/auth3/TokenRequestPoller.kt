package app.auth3

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Counts down one event per second, then always ends with Done.
 */
class TokenRequestPoller: Poller {
  override fun poll(remaining: Int): Flow<Poller.PollEvent> = flow {
    // With no tick left, only the final event is emitted
    if (remaining > 0) {
      (remaining downTo 1).forEach { iterator ->
        emit(Poller.PollEvent.Remaining(iterator))
        // Pauses after every tick, including the last, so Done follows one second after
        // Remaining(1).
        delay(1000)
      }
    }
    emit(Poller.PollEvent.Done)
  }
}
