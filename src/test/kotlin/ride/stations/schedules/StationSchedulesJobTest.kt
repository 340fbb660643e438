package ride.stations.schedules

import android.app.Application
import android.os.Looper
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.bootstrap2.ComponentProvider
import app.bootstrap2.RetryPolicy
import app.format.DateFormatter
import app.format.TimeModule
import app.format.TimeRangeFormatter
import app.ride.observer.RideChangeDetector
import app.ride.observer.RideDependencies
import app.ride.observer.RideModule
import app.startup.AppDependencies
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ride.RideLoaderProvider
import ride.RideRepository
import ticketing.BackendSession
import java.lang.reflect.Proxy
import java.time.format.DateTimeFormatter

/**
 * Station departures (F1 stations): the schedules view model, built by its factory as the schedules
 * tab builds it, loads the departures at the drop-off station of a booked ride from the backend
 * stand-in and shows the ride's drop-off time as its title.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationSchedulesJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    private fun place(lat: Double, lng: Double) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, null, null, null, null, null, null, emptyList())

    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    private inline fun <reified T> holder(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun departuresAtTheDropOffStationOfABookedRideAreListed() {
        val service = backend.service
        val ride = runBlocking {
            backend.signUp("+4915180044")
            val created = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
                emptyList(), place(52.5251, 13.3694), place(52.5005, 13.4440), null)).data()
            service.bookRide(created.id, ApiBookingRequest(created.version, "product-1", null, null)).data()
            service.getRideStatus(created.id).data()
        }
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success(service.getCurrentUser().data())
        }
        val noChanges = object : RideChangeDetector {
            override suspend fun detectChanges(userId: String, rideId: String) = emptyFlow<Unit>()
        }
        val hhmm = object : DateFormatter {
            override fun formatDate(localDate: java.time.LocalDate, zoneId: java.time.ZoneId, dateFormat: DateFormatter.DateFormat2) = localDate.toString()
            override fun formatInstant(instant: java.time.Instant, zoneId: java.time.ZoneId, dateFormat: DateFormatter.DateFormat2) =
                DateTimeFormatter.ofPattern("HH:mm").withZone(zoneId).format(instant)
        }
        AppDependencies.instance = holder { null }
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = service }
        RideDependencies.instance = object : RideDependencies {
            override val rideObserverRegistry = RideModule().provideRideObserverRegistry(service, noChanges, backend.store)
        }
        ComponentProvider.instance = object : ComponentProvider { override val bootstrapper = RetryPolicy(bootstrap) }
        RideLoaderProvider.instance = object : RideLoaderProvider { override val rideLoader = RideRepository(service) }
        TimeModule.instance = holder { if (it == "getTimeFormatter") hhmm else TimeRangeFormatter(hhmm) }

        val url = "${backend.baseUrl}api/passenger/stations/station-3/schedules"
        val viewModel = StationSchedulesViewModelFactory(ride.id, url).create(RideStationSchedulesViewModel::class.java)
        var departures = emptyList<ScheduleItem>()
        var title = ""
        viewModel.schedules.subscribe { departures = it }
        viewModel.title.subscribe { title = it }
        viewModel.refresh()
        repeat(200) {
            if (departures.isEmpty() || title.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }

        val dropOff = ride.dropoff!!.time!!.atZone(java.time.ZoneId.of("Europe/Berlin"))
        assertEquals("%02d:%02d".format(dropOff.hour, dropOff.minute), title)
        assertEquals(5, departures.size)
        assertEquals("Bus 102", departures.first().name)
        assertEquals("Harbour", departures.first().direction)
        assertTrue(departures.first().scheduledDeparture.matches(Regex("\\d\\d:\\d3")))
    }
}
