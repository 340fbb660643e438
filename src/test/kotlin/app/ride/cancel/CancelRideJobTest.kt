package app.ride.cancel

import RideEnums.RideState
import android.app.Application
import android.content.Context
import android.os.Looper
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.booking.CancelArgs
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.startup.AppDependencies
import app.user.GetUserProfileAction
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession

/**
 * Cancelling a ride (F3): the cancel screen's view model, built by its factory as the fragment
 * builds it, asks the backend stand-in for the booked ride's cancellation voucher, shows its fee
 * on the cancel button, and on the tap cancels the ride at the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CancelRideJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    private fun place(lat: Double, lng: Double) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, null, null, null, null, null, null, emptyList())

    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    private fun idleUntil(done: () -> Boolean) = repeat(200) {
        if (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    @Test
    fun bookedRideIsCancelledAtTheBackend() {
        val service = backend.service
        val ride = runBlocking {
            backend.signUp("+4915180033")
            val created = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
                emptyList(), place(52.5251, 13.3694), place(52.5005, 13.4440), null)).data()
            service.bookRide(created.id, ApiBookingRequest(created.version, "product-1", null, null)).data()
            service.getRideStatus(created.id).data()
        }
        val context = RuntimeEnvironment.getApplication()
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success(service.getCurrentUser().data())
        }
        val noProfile = object : GetUserProfileAction {
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        AppDependencies.instance = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDependencies::class.java)) { _, _, _ -> null } as AppDependencies
        BootstrapProvider.instance = object : BootstrapProvider { override val repository2 = bootstrap }
        PaymentComponent.instance = DefaultPaymentComponent(
            context, service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, noProfile, "pk_test_local",
        )
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = service }

        val viewModel = CancelRideViewModelFactory(CancelArgs(ride.id, CancelArgs.CancelType.RIDE)).create(ScreenViewModel::class.java)
        var buttonText = ""
        var enabled = false
        var cancelled = false
        CoroutineScope(Dispatchers.Main).launch { viewModel.errorState.collect { buttonText = it.resolve(context) } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.loadingState.collect { enabled = it } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.selection.collect { cancelled = true } }
        idleUntil { enabled }

        // The booked ride's voucher carries its fare as the cancellation fee.
        val fee = ride.fare!!.bookingPrice
        assertEquals(true, enabled)
        assertEquals(true, buttonText.contains("%.2f".format(fee.amount / 100.0).replace('.', ',')) || buttonText.contains("%.2f".format(fee.amount / 100.0)))

        viewModel.load()
        idleUntil { cancelled }
        assertEquals(true, cancelled)
        assertEquals(RideState.CANCELLED, runBlocking { service.getRideStatus(ride.id).data() }.state)
    }
}
