package app.auth3

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The PIN screen's resend countdown (CountdownAction over TokenRequestPoller): a tick a second, then finished. The
 * test dispatcher gets its own scheduler, so that off Robolectric runTest does not look up Android's main dispatcher.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CountdownActionTest {

    @Test
    fun oneSecondLeftTicksOnceWaitsASecondThenFinishes() = runTest(StandardTestDispatcher(TestCoroutineScheduler())) {
        val events = CountdownAction().start(1).toList()
        assertEquals(listOf(CountdownAction.Event.Tick(1), CountdownAction.Event.Finished), events)
        assertEquals(1_000L, currentTime)
    }
}
