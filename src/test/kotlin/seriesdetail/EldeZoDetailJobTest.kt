package seriesdetail

import android.app.Application
import RideEnums.RideState
import android.content.Context
import android.os.Looper
import api.client.ApiServiceProvider
import app.api.ApiService
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.ride.cancel.CancelRideViewModelFactory
import app.ride.cancel.ScreenViewModel
import app.user.GetUserProfileAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import result.Result2
import androidx.compose.ui.semantics.SemanticsActions
import app.api.NetworkResult
import app.booking.CancelArgs
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.destination.Cancel
import app.destination.SeriesDestination
import app.destination.StatusDestination
import app.eldezo.EldeZoComponent
import app.eldezo.EldeZoModule
import app.format.SystemTimeProvider
import app.format.TimeFactory
import app.format.TimeModule
import app.navigation.ScreenFragments
import app.ride.current.CurrentRideSource
import app.ride.current.SuspendAction
import app.rides.NavigatorHost
import address.AddressFormatterLocator
import address.DefaultAddressFormatter
import app.startup.AppDependencies
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiEldeZoRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import app.auth.FirebaseProvider
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.ZoneOffset
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * F3: a ride series' details as the navigator opens them for a SeriesDestination: the series'
 * dates, its rides with their outcome from the backend stand-in, the booked base ride opening its
 * status, and the button that opens the cancellation of the whole series; that cancellation, on
 * the cancel screen's view model, cancels each ride of the series at the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EldeZoDetailJobTest {
    private val backend = BackendSession()
    private val service = backend.service

    @After
    fun stop() = backend.stop()

    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    private fun place(lat: Double, lng: Double, time: Instant?) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, time, null, null, null, null, null, emptyList())

    /** A booked ride an hour from now with one more date a week later: the ride's id and the series' id. */
    private fun bookedSeries(phone: String): Pair<String, String> = runBlocking {
        val pickup = Instant.now().plusSeconds(86_400)
        val nextWeek = pickup.atZone(ZoneOffset.UTC).toLocalDate().plusDays(7)
        backend.signUp(phone)
        val ride = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
            emptyList(), place(52.5251, 13.3694, pickup), place(52.5005, 13.4440, null), null)).data()
        service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null)).data()
        ride.id to service.updateEldeZo(ride.id, ApiEldeZoRequest(listOf(nextWeek))).data().id
    }

    private val bootstrap = object : BootstrapRepository {
        override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success(service.getCurrentUser().data())
    }

    @Test
    fun seriesShowsItsRidesOpensTheBookedOneAndItsCancellation() {
        val (rideId, seriesId) = bookedSeries("+4915180077")
        val context = RuntimeEnvironment.getApplication()
        val firebase = FirebaseProvider("https://firebase.invalid")
        val module = EldeZoModule()
        val repository = module.createEldeZoRepository(backend.store, service,
            module.createChangeDetector(service, firebase.createRepository(firebase.createAuthenticator(service), firebase.getDatabase())))
        AppDependencies.instance = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDependencies::class.java)) { _, _, _ -> null } as AppDependencies
        BootstrapProvider.instance = object : BootstrapProvider { override val repository2 = bootstrap }
        EldeZoComponent.instance = object : EldeZoComponent { override val eldeZoRepository = repository }
        CurrentRideSource.instance = object : CurrentRideSource {
            override fun activeRideFetcher() = object : SuspendAction { override suspend fun execute() = null }
        }
        TimeModule.instance = object : TimeModule {
            private val clock = SystemTimeProvider()
            override fun getTimeProvider() = clock
            override fun getTimeFormatter() = TimeFactory().createTimeFormatter(clock, context, Locale.GERMANY)
            override fun getRangeFormatter() = error("not read by the series screen")
            override fun getTimeOffsetProvider() = error("not read by the series screen")
        }
        AddressFormatterLocator.instance = object : AddressFormatterLocator { override val addressFormatter = DefaultAddressFormatter() }
        installTracking(context)

        val host = Robolectric.buildActivity(NavigatorHost::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ScreenFragments.createFragment(SeriesDestination(seriesId))).commitNow()
        val screen = ComposeScreen(host)
        screen.awaitTexts("Ride series", "Booked", "Not booked", "Cancel ride series")

        screen.click("Booked")
        screen.click("Cancel ride series")
        assertEquals(listOf(StatusDestination(rideId, true), Cancel(CancelArgs(seriesId, CancelArgs.CancelType.RIDE_SERIES))), host.calls)
    }

    @Test
    fun cancellingTheSeriesCancelsItsRidesAtTheBackend() {
        val (rideId, seriesId) = bookedSeries("+4915180078")
        val context = RuntimeEnvironment.getApplication()
        val noProfile = object : GetUserProfileAction {
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        AppDependencies.instance = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDependencies::class.java)) { _, _, _ -> null } as AppDependencies
        BootstrapProvider.instance = object : BootstrapProvider { override val repository2 = bootstrap }
        PaymentComponent.instance = DefaultPaymentComponent(
            context, service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, noProfile, "pk_test_local",
        )
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = this@EldeZoDetailJobTest.service }

        // The cancel screen's view model, as the series' cancel button opens it (Cancel of RIDE_SERIES).
        val viewModel = CancelRideViewModelFactory(CancelArgs(seriesId, CancelArgs.CancelType.RIDE_SERIES)).create(ScreenViewModel::class.java)
        var enabled = false
        var cancelled = false
        CoroutineScope(Dispatchers.Main).launch { viewModel.loadingState.collect { enabled = it } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.selection.collect { cancelled = true } }
        idleUntil { enabled }
        viewModel.load()
        idleUntil { cancelled }

        val rides = runBlocking { service.getRide(seriesId).data() }.rides
        assertEquals(2, rides.size)
        assertEquals(listOf(RideState.CANCELLED, RideState.CANCELLED), rides.map { runBlocking { service.getRideStatus(it.id).data() }.state })
        assertEquals(rideId, rides.first().id)
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }
}
