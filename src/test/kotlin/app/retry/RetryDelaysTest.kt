/*
 * Checks the Fibonacci delay sequence and the retry loop built on it. runTest's virtual clock lets
 * the waits pass at once, while currentTime still adds them up in milliseconds.
 */
package app.retry

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class RetryDelaysTest {

    @Test
    fun fibonacciDelaysStopGrowingPastTheLimit() {
        assertEquals(listOf(0L, 1L, 1L, 2L, 3L, 5L, 8L), fibonacciDelays().take(7).toList())
        // With limit 3 the sequence climbs to 3 and then repeats it: 0, 1, 1, 2, 3, 3, 3, 3.
        assertEquals(listOf(0L, 1L, 1L, 2L, 3L, 3L, 3L, 3L), fibonacciDelays(limit = 3).take(8).toList())
    }

    @Test
    fun retriesAfterDelayedRetryExceptionWaitingTheNextDelayInSeconds() = runTest {
        var attempts = 0
        val result = retryWithDelays(limit = 5) {
            attempts++
            if (attempts < 4) throw DelayedRetryException()
            "done"
        }
        assertEquals("done", result)
        assertEquals(4, attempts)
        // Waits of 1, 1 and 2 seconds come before the fourth attempt.
        assertEquals(4_000L, currentTime)
    }

    @Test
    fun theLastAttemptsFailureReachesTheCaller() = runTest {
        var attempts = 0
        try {
            // Here limit counts attempts: after the second failed attempt, the
            // DelayedRetryException is rethrown rather than retried.
            retryWithDelays(limit = 2) {
                attempts++
                throw DelayedRetryException()
            }
            fail("expected DelayedRetryException")
        } catch (expected: DelayedRetryException) {
            assertEquals(2, attempts)
        }
    }
}
