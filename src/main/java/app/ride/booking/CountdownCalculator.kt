/*
 * Turns a ride's creation and expiry instants into a Countdown with at most 40 counted seconds,
 * reporting any remaining time beyond that as delay; a null expiry gives Countdown.Infinite.
 */
package app.ride.booking

import app.format.TimeSource
import java.time.Duration
import java.time.Instant

private val MAX_COUNT_DOWN = 40

class CountdownCalculator(private val timeProvider: TimeSource) : IntervalCalculator {

    override fun between(rideCreatedAt: Instant, expire: Instant?): Countdown =
        expire?.let {
            val seconds = Duration.between(rideCreatedAt, it).seconds
            val remainingSeconds = Duration.between(timeProvider.now(), it).seconds
            if (remainingSeconds <= 0) {
                return@let Countdown.Limited(MAX_COUNT_DOWN, 0, 0)
            }
            when {
                // Example: a ride created 120 s before expiry with 100 s left matches neither
                // short case, so the result is Limited(40, 40, 60).
                seconds <= MAX_COUNT_DOWN ->
                    Countdown.Limited(seconds.toInt(), remainingSeconds.toInt(), 0)
                remainingSeconds <= MAX_COUNT_DOWN ->
                    Countdown.Limited(MAX_COUNT_DOWN, remainingSeconds.toInt(), 0)
                else -> Countdown.Limited(
                    MAX_COUNT_DOWN,
                    MAX_COUNT_DOWN,
                    (remainingSeconds - MAX_COUNT_DOWN).toInt()
                )
            }
        } ?: Countdown.Infinite
}
