package app.ride.status

import android.app.Application
import android.os.Looper
import app.api.NetworkResult
import app.ride.observer.RideChangeDetector
import app.ride.observer.RideModule
import app.vehicleposition.RideUpdates
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import text.ref.ErrorMessage
import ticketing.BackendSession

/**
 * Live ride status (F1): the session follows a booked ride from the backend stand-in through the
 * app's ride observer and shows its stops; back closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideStatusSessionTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    private fun place(name: String, lat: Double, lng: Double) =
        ApiLocation(lat, lng, name, null, null, null, null, null, null, null, null, null, null, null, null, null, emptyList())

    @Test
    fun rideFromTheBackendIsShownAndBackClosesTheScreen() {
        val ride = runBlocking {
            backend.signUp("+4915180001")
            (backend.service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
                emptyList(), place("Central Station", 52.5251, 13.3694), place("East Side", 52.5005, 13.4440), null)) as NetworkResult.Success).data
        }
        val context = RuntimeEnvironment.getApplication()
        val authState = backend.store
        val noChanges = object : RideChangeDetector {
            override suspend fun detectChanges(userId: String, rideId: String): Flow<Unit> = emptyFlow()
        }
        val observer = RideModule().provideRideObserverRegistry(backend.service, noChanges, authState)

        val noPositions = object : RideUpdates {
            override fun observeRide(rideId: String): Flow<ApiVehiclePosition> = emptyFlow()
        }
        val status = RideStatusSession(ride.id, false, observer, noPositions)
        status.itinerary.observeForever { }
        repeat(200) {
            if (status.itinerary.value.isNullOrEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }

        val stops = status.itinerary.value!!.map { it.place.resolve(context) }
        assertEquals(2, stops.size)
        assertEquals(ride.pickup?.locationName ?: "Central Station", stops.first())
        assertEquals(2, status.mapMarkers.value!!.size)
        assertNotEquals(ErrorMessage.EMPTY, status.headerText.value)

        assertNull(status.rideClosed.value)
        status.onBackRequested()
        assertEquals(Unit, status.rideClosed.value)
        status.dispose()
    }
}
