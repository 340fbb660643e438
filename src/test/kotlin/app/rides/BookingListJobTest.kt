package app.rides

import address.AddressFormatterLocator
import address.DefaultAddressFormatter
import android.app.Application
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.bootstrap.BootstrapProvider
import app.destination.StatusDestination
import app.format.SystemTimeProvider
import app.format.TimeFactory
import app.format.TimeModule
import app.payment10.RideFilterType
import app.ride.current.CurrentRideSource
import app.ride.current.SuspendAction
import app.ride.observer.RideDependencies
import app.startup.AppDependencies
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiCancellationRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import java.lang.reflect.Proxy
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.installTracking
import ticketing.BackendSession

/**
 * F1: the bookings lists as the bookings screen's pages show them (BookingListFragment for the upcoming and the past
 * rides, over the rides component): the user's rides at the backend stand-in, each on its tab, and an upcoming ride
 * opening its status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingListJobTest {
    private val backend = BackendSession()
    private val service = backend.service

    @After
    fun stop() = backend.stop()

    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    private fun place(lat: Double, lng: Double, name: String, time: Instant?) =
        ApiLocation(lat, lng, name, null, null, null, null, null, null, null, time, null, null, null, null, null, emptyList())

    /** A booked ride from [from] to the harbour a day from now; gives the booked ride. */
    private fun bookedRide(from: String) = runBlocking {
        val ride = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
            emptyList(), place(52.5251, 13.3694, from, Instant.now().plusSeconds(86_400)), place(52.5005, 13.4440, "Harbour", null), null)).data()
        service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null)).data()
        service.getRideStatus(ride.id).data()
    }

    private fun installApp() {
        val context = RuntimeEnvironment.getApplication()
        val bootstrap = backend.installPayments(context)
        val none = { type: Class<*> -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, _, _ -> null } }
        AppDependencies.instance = none(AppDependencies::class.java) as AppDependencies
        RideDependencies.instance = none(RideDependencies::class.java) as RideDependencies
        BootstrapProvider.instance = object : BootstrapProvider { override val repository2 = bootstrap }
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = this@BookingListJobTest.service }
        CurrentRideSource.instance = object : CurrentRideSource {
            override fun activeRideFetcher() = object : SuspendAction { override suspend fun execute() = null }
        }
        TimeModule.instance = object : TimeModule {
            private val clock = SystemTimeProvider()
            override fun getTimeProvider() = clock
            override fun getTimeFormatter() = TimeFactory().createTimeFormatter(clock, context, Locale.GERMANY)
            override fun getRangeFormatter() = error("not read by the bookings list")
            override fun getTimeOffsetProvider() = error("not read by the bookings list")
        }
        AddressFormatterLocator.instance = object : AddressFormatterLocator { override val addressFormatter = DefaultAddressFormatter() }
        installTracking(context)
    }

    private fun showList(filter: RideFilterType): Pair<NavigatorHost, ComposeScreen> {
        val host = Robolectric.buildActivity(NavigatorHost::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, BookingListFragment.newInstance(filter)).commitNow()
        return host to ComposeScreen(host)
    }

    @Test
    fun upcomingAndPastRidesAreListedOnTheirTabsAndARideOpensItsStatus() {
        runBlocking { backend.signUp("+4915180093") }
        val upcoming = bookedRide("Central Station")
        val cancelled = bookedRide("Market Square")
        runBlocking { service.cancelRide(cancelled.id, ApiCancellationRequest(cancelled.version, null, null)).data() }
        installApp()

        val (host, active) = showList(RideFilterType.ACTIVE)
        active.awaitTexts("Central Station", "Harbour")
        assertFalse("Market Square" in active.texts())
        active.click("Central Station")
        assertEquals(listOf(StatusDestination(upcoming.id, true)), host.calls)

        val (_, past) = showList(RideFilterType.PAST)
        past.awaitTexts("Market Square", "Harbour", "Cancelled")
        assertFalse("Central Station" in past.texts())
    }
}
