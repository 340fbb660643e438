package ride.vehicledetails

import android.app.Application
import android.os.Looper
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.ride.observer.RideChangeDetector
import app.ride.observer.RideDependencies
import app.ride.observer.RideModule
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import text.ref.ErrorMessage
import ticketing.BackendSession

/**
 * Vehicle details (F): the screen's view model, built by its factory as the fragment builds it,
 * shows the vehicle of a booked ride from the backend stand-in and asks the backend for a call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleDetailsJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    private fun place(lat: Double, lng: Double) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, null, null, null, null, null, null, emptyList())

    private fun idleUntil(done: () -> Boolean) = repeat(200) {
        if (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    @Test
    fun bookedRideShowsItsVehicleAndTheCallIsRequested() {
        val ride = runBlocking {
            backend.signUp("+4915180011")
            val created = (backend.service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
                emptyList(), place(52.5251, 13.3694), place(52.5005, 13.4440), null)) as NetworkResult.Success).data
            backend.service.bookRide(created.id, ApiBookingRequest(created.version, "product-1", null, null))
            created
        }
        val context = RuntimeEnvironment.getApplication()
        val authState = backend.store
        val noChanges = object : RideChangeDetector {
            override suspend fun detectChanges(userId: String, rideId: String): Flow<Unit> = emptyFlow()
        }
        val observer = RideModule().provideRideObserverRegistry(backend.service, noChanges, authState)
        RideDependencies.instance = object : RideDependencies {
            override val rideObserverRegistry = observer
        }
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = backend.service
        }

        val viewModel = VehicleDetailsViewModelFactory(ride.id).create(VehicleDetailsBaseViewModel::class.java)
        idleUntil { viewModel.stateFlow().value is VehicleDetailsState.Loaded }
        val loaded = viewModel.stateFlow().value as VehicleDetailsState.Loaded
        assertEquals("Mercedes-Benz Sprinter", loaded.errorMessage!!.resolve(context))
        assertEquals("B-DR 1042", loaded.vehicle.licensePlate)
        assertTrue(loaded.isFabVisible && loaded.isCallDriverEnabled && !loaded.isCallDriverDialogVisible)

        viewModel.setCallDriverDialogShown(true)
        assertTrue((viewModel.stateFlow().value as VehicleDetailsState.Loaded).isCallDriverDialogVisible)

        val messages = mutableListOf<ErrorMessage>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.eventFlow().collect { messages += it } }
        viewModel.onCallDriverClicked()
        idleUntil { messages.isNotEmpty() }
        assertEquals(listOf(ErrorMessage.fromResource(VehicleErrors.DEFAULT)), messages)
    }
}
