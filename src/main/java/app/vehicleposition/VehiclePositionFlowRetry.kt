/*
 * Retries a failing flow, logging each cause and waiting a delay chosen by the attempt index
 * before trying again.
 */
package app.vehicleposition

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen
import logging.Logger

fun <T> Flow<T>.retryPositions(positionId: String, delays: Sequence<Long>) = retryWithBackoff(positionId, delays)

private fun <T> Flow<T>.retryWithBackoff(positionId: String, delays: Sequence<Long>) =
    retryWhen { cause, attempt ->
        Logger.w(this) { "Failed to get vehicle position: $positionId. ${cause.message}" }
        // Attempt indexes 0 through 10 retry, so there are at most eleven retries. With delays 1,
        // 2, 4, attempt 2 waits 4 × 1000 = 4000 ms.
        if (attempt > 10) {
            false
        } else {
            // Delays are given in seconds
            delay(delays.toList()[attempt.toInt()] * 1000)
            true
        }
    }
