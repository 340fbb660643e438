package ride

import android.app.Application
import app.api.NetworkResult
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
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

/** Following a booked ride (E1): RideRepository loads it through ApiRepositoryImpl from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideRepositoryTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    private fun place(lat: Double, lng: Double) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, null, null, null, null, null, null, emptyList())

    @Test
    fun bookedRideIsLoadedAndAnUnknownOneCarriesTheServerMessage() = runBlocking {
        session.signUp("+4915170000")
        val ride = (session.service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
            emptyList(), place(52.5251, 13.3694), place(52.5005, 13.4440), null)) as NetworkResult.Success).data
        session.service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null))
        val rides: RideLoader = RideRepository(session.service)

        val loaded = rides.loadRide(ride.id) as RideLoader.RideResult.Success
        assertEquals(ride.id, loaded.ride.id)
        assertTrue(loaded.ride.version > ride.version)

        val unknown = rides.loadRide("unknown") as RideLoader.RideResult.UnknownError
        assertEquals("Ride unknown not found", unknown.message!!.resolve(RuntimeEnvironment.getApplication()))
    }
}
