/*
 * Waits until a timeout has passed on an injected clock, sleeping in coroutine delays of at most
 * thirty seconds and re-reading the clock after each one. It treats clock.now() as milliseconds,
 * and subclasses can override delay to change how each chunk sleeps.
 */
package app.time

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

open class ClockDelay(private val clock: AppComponent2) {
    companion object {
        private val defaultTimeout = 30.seconds
        private val instance = ClockDelay(AppComponent2.DEFAULT_CLOCK)

        fun getInstance(): ClockDelay = instance
    }

    protected open suspend fun delay(duration: Duration) {
        kotlinx.coroutines.delay(duration)
    }

    open suspend fun awaitExpiration(timeout: Duration) {
        // Infinite, zero or negative timeouts return at once.
        if (!timeout.isFinite() || !timeout.isPositive()) return
        val start = clock.now()

        fun left(): Long {
            val elapsed = clock.now() - start
            return timeout.inWholeMilliseconds - elapsed
        }

        while (true) {
            val remaining = left()
            if (remaining <= 0L) break
            // For example, a 75 s timeout sleeps 30, 30, then about 15 s, so a late wakeup
            // shortens the next sleep.
            delay(minOf(remaining, defaultTimeout.inWholeMilliseconds).milliseconds)
        }
    }
}
