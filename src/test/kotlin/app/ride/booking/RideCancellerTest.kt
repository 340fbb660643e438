package app.ride.booking

import RideEnums.RideState
import android.app.Application
import app.api.NetworkResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession

/**
 * Cancelling the ride in creation: a request with an outdated ride version gets 409 at the backend,
 * and RideCanceller asks for the ride's current version and cancels with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideCancellerTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun anOutdatedVersionIsFetchedAgainAndTheRideCancelled() = runBlocking {
        session.signUp("+4915170031")
        val ride = session.createRide(book = false)

        val result = RideCanceller(session.service).fetchStop(ride.id, ride.version - 1)

        assertTrue(result is Result2.ApiSuccess)
        val after = (session.service.getRideStatus(ride.id) as NetworkResult.Success).data
        assertEquals(RideState.CANCELLED, after.state)
    }
}
