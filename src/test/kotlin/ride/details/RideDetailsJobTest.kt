package ride.details

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.api.NetworkResult
import app.booking.CancelArgs
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.bootstrap2.ComponentProvider
import app.bootstrap2.RetryPolicy
import app.destination.Cancel
import app.destination.Details
import app.navigation.ScreenFragments
import app.navigation.extensions.Navigator
import app.navigation.extensions.NavigatorProvider
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.ride.observer.RideChangeDetector
import app.ride.observer.RideDependencies
import app.ride.observer.RideModule
import app.user.GetUserProfileAction
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.passenger.R
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result2
import start.ComposeScreen
import start.installTracking
import ticketing.BackendSession
import java.lang.reflect.Proxy

/**
 * Ride details (F2) as the navigator opens them for a Details destination: the booked ride's rows
 * (its verification code, its passengers) come from the backend stand-in, and the cancel button
 * asks the navigator for the ride's cancel screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideDetailsJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    class Host : FragmentActivity(), NavigatorProvider {
        val destinations = mutableListOf<Any?>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun getCallbacks(): Navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Navigator::class.java)) { _, method, args ->
            if (method.name == "navigate") destinations += args!![0]
            null
        } as Navigator
    }

    private fun place(lat: Double, lng: Double) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, null, null, null, null, null, null, emptyList())

    @Test
    fun bookedRideShowsItsDetailsAndOpensItsCancelScreen() {
        val service = backend.service
        val ride = runBlocking {
            backend.signUp("+4915180044")
            val created = (service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
                emptyList(), place(52.5251, 13.3694), place(52.5005, 13.4440), null)) as NetworkResult.Success).data
            service.bookRide(created.id, ApiBookingRequest(created.version, "product-1", null, null))
            (service.getRideStatus(created.id) as NetworkResult.Success).data
        }
        val context = RuntimeEnvironment.getApplication()
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success((service.getCurrentUser() as NetworkResult.Success).data)
        }
        val noProfile = object : GetUserProfileAction {
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        val noChanges = object : RideChangeDetector {
            override suspend fun detectChanges(userId: String, rideId: String) = emptyFlow<Unit>()
        }
        val observer = RideModule().provideRideObserverRegistry(service, noChanges, backend.store)
        RideDependencies.instance = object : RideDependencies { override val rideObserverRegistry = observer }
        PaymentComponent.instance = DefaultPaymentComponent(
            context, service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, noProfile, "pk_test_local",
        )
        ComponentProvider.instance = object : ComponentProvider { override val bootstrapper = RetryPolicy(bootstrap) }
        installTracking(context)

        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ScreenFragments.createFragment(Details(ride.id))).commitNow()

        val screen = ComposeScreen(host)
        val cancel = screen.clickable("Cancel ride")
        val shown = screen.nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(shown.toString(), ride.booking!!.verificationCode in shown && "Verification code" in shown)
        assertTrue(shown.toString(), "1" in shown)

        cancel.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(Cancel(CancelArgs(ride.id, CancelArgs.CancelType.RIDE))), host.destinations)
    }
}
