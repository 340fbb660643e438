package app.time

import app.clock.SystemClock

/**
 * A clock in epoch milliseconds, so timeouts and caches can be driven by a test clock.
 */
interface AppComponent2 {
    fun now(): Long

    companion object {
        @JvmField
        val DEFAULT_CLOCK: AppComponent2 = SystemClock.getInstance()
    }
}
