/*
 * Runs RideRepository against a BackendSession. It signs up, creates a ride through the session,
 * then loads that ride by id through the RideLoader interface. A known id gives Success with a
 * higher version than the one at creation. An unknown id gives UnknownError, whose message,
 * resolved with the Application, is the backend's text.
 */
package ride

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ticketing.BackendSession

/** Following a booked ride: RideRepository loads it through ApiRepositoryImpl from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideRepositoryTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun bookedRideIsLoadedAndAnUnknownOneCarriesTheServerMessage() = runBlocking {
        session.signUp("+4915170000")
        val ride = session.createRide()
        // Typed as RideLoader, so loadRide is called through the interface.
        val rides: RideLoader = RideRepository(session.service)

        val loaded = rides.loadRide(ride.id) as RideLoader.RideResult.Success
        assertEquals(ride.id, loaded.ride.id)
        // The version must be strictly greater than the one createRide returned.
        assertTrue(loaded.ride.version > ride.version)

        val unknown = rides.loadRide("unknown") as RideLoader.RideResult.UnknownError
        // The message needs a context to resolve, so Robolectric's Application is used.
        assertEquals("Ride unknown not found", unknown.message!!.resolve(RuntimeEnvironment.getApplication()))
    }
}
