package app.failedpayment.priming

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.destination.Destination
import app.destination.FailedPaymentPrimerDestination
import app.navigation.ScreenFragments
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.user.GetUserProfileAction
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import result.Result2
import ride.details.RideDetailsJobTest
import start.installTracking
import ticketing.BackendSession

/**
 * The failed-payment primer (F6) as the navigator opens it: it asks the backend stand-in for the
 * rides whose payment failed (the stand-in's payments never fail, so it tells that a payment
 * failed without an amount), and its pay button opens the bookings on the failed payments.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FailedPaymentPrimingJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun primerShowsTheFailedPaymentAndOpensTheFailedPayments() {
        val service = backend.service
        runBlocking { backend.signUp("+4915180055") }
        val context = RuntimeEnvironment.getApplication()
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success((service.getCurrentUser() as NetworkResult.Success).data)
        }
        val noProfile = object : GetUserProfileAction {
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        BootstrapProvider.instance = object : BootstrapProvider { override val repository2 = bootstrap }
        PaymentComponent.instance = DefaultPaymentComponent(
            context, service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, noProfile, "pk_test_local",
        )
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = service }
        installTracking(context)

        val host = Robolectric.buildActivity(RideDetailsJobTest.Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ScreenFragments.createFragment(FailedPaymentPrimerDestination)).commitNow()
        val amount = host.requireViewById<TextView>(R.id.payment_amount)
        repeat(200) {
            if (amount.text.isNullOrEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }
        assertEquals(context.getString(R.string.failed_payment_priming_generic), amount.text.toString())

        host.requireViewById<Button>(R.id.pay_button).performClick()
        assertEquals(listOf(Destination.BookingsDestination(navigateToFailedPayments = true)), host.destinations)
    }
}
