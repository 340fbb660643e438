package failedpayment

import address.DefaultAddressFormatter
import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import app.api.NetworkResult
import app.format.SystemTimeProvider
import app.format.TimeFactory
import app.melvilin.OutstandingPaymentsLoader
import app.payment.FailedPaymentRidesRepository
import app.payment.OutstandingMoneyLoader
import app.payment2.PaymentComponent
import app.payment4.PaymentMethod
import app.stripe.ActionHandler
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiCancellationRequest
import io.reactivex.rxjava3.core.Observable
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.idleUntil
import ticketing.BackendSession

/**
 * The failed payments' view model (FailedPaymentViewModel) over the backend stand-in and the app's overview loader: the rides whose payment failed as its rows, a
 * row opening its ride, and the outstanding amount paid again through the app's payment confirmation
 * (PaymentComponent.paymentConfirmer), after which the backend lists no failed payment; a refused payment leaves the
 * list to pay again, and a 3-D Secure step asked for again reaches the screen again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FailedPaymentViewModelTest {
    private val backend = BackendSession()
    private val service = backend.service
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    private val bootstrap by lazy { backend.installPayments(context) }

    /** The rides whose payment failed and what they cost, as the app loads them (OutstandingPaymentsLoader). */
    private val overview by lazy {
        val failed = FailedPaymentRidesRepository(service)
        OutstandingPaymentsLoader(failed, bootstrap, OutstandingMoneyLoader(failed))
    }

    private val noStripe = object : ActionHandler {
        override suspend fun handleResult(requestCode: Int, data: Intent?) = ActionHandler.Outcome.Failed
    }

    private fun viewModel(confirmer: app.payment2.PaymentConfirmer? = null): FailedPaymentViewModel {
        bootstrap
        val payments = PaymentComponent.instance
        val formatter = RideSummaryFormatter(context, time.TimeFormatter(TimeFactory().createTimeFormatter(SystemTimeProvider(), context, Locale.GERMANY)),
            DefaultAddressFormatter(), payments.formatPaymentMethodAction, payments.paymentFlowNavigator)
        return FailedPaymentViewModel(overview, payments.paymentFlowNavigator, formatter, confirmer ?: payments.paymentConfirmer, noStripe)
    }

    /** A finished (cancelled) ride whose payment then failed at the backend. */
    private fun failedRide(phone: String): String = runBlocking {
        backend.signUp(phone)
        val ride = backend.createRide(book = false)
        service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null)).data()
        val booked = service.getRideStatus(ride.id).data()
        service.cancelRide(ride.id, ApiCancellationRequest(booked.version, null, null)).data()
        backend.backend.failPayment(ride.id)
        ride.id
    }

    private fun <T : Any> Observable<T>.values(): MutableList<T> = mutableListOf<T>().also { list -> subscribe { list += it } }

    @Test
    fun failedRideIsListedOpensAndIsPaidAgain() {
        val rideId = failedRide("+4915180095")
        val viewModel = viewModel()
        val rows = viewModel.listItems.toObservable().values()
        val opened = viewModel.payResults.toObservable().values()
        val messages = viewModel.errorMessages.values()
        val closed = viewModel.navigateBack.toObservable().values()
        idleUntil { rows.isNotEmpty() }
        assertEquals(listOf(FailedPaymentClick.Clicked(rideId)), rows.single().map { it.itemClickEvent })

        viewModel.onClick(FailedPaymentClick.Clicked(rideId))
        idleUntil { opened.isNotEmpty() }
        assertEquals(listOf(rideId), opened)

        viewModel.onPayClicked(Fragment(), PaymentMethod.Cash)
        idleUntil { closed.isNotEmpty() }
        assertEquals(listOf("Payment successful"), messages.map { it.resolve(context) })
        assertEquals(emptyList<Any>(), runBlocking { FailedPaymentRidesRepository(service).getFailedPaymentRides() })
    }

    /** Pay tapped again while the payment runs starts no second one, and the first one still ends the screen. */
    @Test
    fun secondPayTapWhilePayingIsIgnored() {
        failedRide("+4915180097")
        val viewModel = viewModel()
        val rows = viewModel.listItems.toObservable().values()
        val messages = viewModel.errorMessages.values()
        val closed = viewModel.navigateBack.toObservable().values()
        idleUntil { rows.isNotEmpty() }

        viewModel.onPayClicked(Fragment(), PaymentMethod.Cash)
        viewModel.onPayClicked(Fragment(), PaymentMethod.Cash)
        idleUntil { closed.isNotEmpty() }
        assertEquals(listOf("Payment successful"), messages.map { it.resolve(context) })
    }

    @Test
    fun refusedPaymentKeepsTheRidesToPayAgain() {
        failedRide("+4915180096")
        val refusing = object : app.payment2.PaymentConfirmer {
            override suspend fun confirmPayment(activity: Fragment, requestCode: Int, items: List<String>, paymentMethod: PaymentMethod) =
                app.payment2.PaymentConfirmer.ConfirmationResult.Failure
        }
        val viewModel = viewModel(refusing)
        val loading = viewModel.loadingState.values()
        val messages = viewModel.errorMessages.values()
        idleUntil { loading.lastOrNull() == false }

        viewModel.onPayClicked(Fragment(), PaymentMethod.Cash)
        idleUntil { messages.isNotEmpty() }
        assertEquals(listOf(false, true, false), loading.takeLast(3))
        assertEquals(listOf(context.getString(errors.ErrorCode.genericError)), messages.map { it.resolve(context) })
        assertEquals(1, runBlocking { FailedPaymentRidesRepository(service).getFailedPaymentRides() }.size)
    }

    /**
     * A payment whose 3-D Secure step failed asks for the step again when paid again (each confirmation hands back its
     * own step, as PurchaseUseCaseImpl's does): the screen gets that request too.
     */
    @Test
    fun secureStepAskedAgainReachesTheScreen() {
        failedRide("+4915180098")
        val secure = object : app.payment2.PaymentConfirmer {
            override suspend fun confirmPayment(activity: Fragment, requestCode: Int, items: List<String>, paymentMethod: PaymentMethod) =
                app.payment2.PaymentConfirmer.ConfirmationResult.Stripe3DSecure { _ -> items.size }
        }
        val viewModel = viewModel(secure)
        val loading = viewModel.loadingState.values()
        val requests = viewModel.paymentRequests.values()
        val messages = viewModel.errorMessages.values()
        idleUntil { loading.lastOrNull() == false }

        viewModel.onPayClicked(Fragment(), PaymentMethod.Cash)
        idleUntil { requests.size == 1 }
        viewModel.onActivityResult(1, null)
        idleUntil { messages.isNotEmpty() }
        viewModel.onPayClicked(Fragment(), PaymentMethod.Cash)
        idleUntil({ "requests: ${requests.size}" }) { requests.size == 2 }
    }
}
