/*
 * Tests tipping a ride from start to end. A ride is created with its pickup two hours back and
 * then booked through the service. The tip view model is built by DialogViewModelFactory from a
 * German locale, the selected product's tipping provider and a TipCreation on the same service.
 * Its cancelState and snapshot are recorded by test observers. setTitle, setStep and showDialog
 * are then called in that order, and the tip the service stored for the ride is read back.
 */
package tipping

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.bootstrap2.RetryPolicy
import app.payment2.LocaleFactory
import app.payment2.PaypalClientTokenProvider
import app.payment2.PaypalPurchaseAction
import app.payment2.TipCreation
import app.payment4.PaymentMethod
import app.product.selection.SelectedProductSourceFactory
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiMoney
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import java.time.Duration
import java.time.Instant
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceFlow
import ticketing.BackendSession
import tipping2.ProductTippingProvider

/**
 * Tipping the driver after a ride. The view model (built as DialogViewModelFactory builds it)
 * offers the selected product's tip amounts, and the second one chosen is charged to the ride at
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TippingJobTest {
    private val session = BackendSession()
    private val service = session.service
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = session.stop()

    /**
     * Unwraps a Success; any other result throws an AssertionError carrying the result's text, so
     * the failure shows what came back.
     */
    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    /**
     * Only latitude, longitude and time are set; every other field is null or empty.
     */
    private fun place(lat: Double, lng: Double, time: Instant?) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, time, null, null, null, null, null, emptyList())

    private suspend fun finishedRide(): String {
        // Pickup is at 52.5251, 13.3694 with a time two hours before now, and the destination at
        // 52.5005, 13.4440 has no time.
        val ride = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
            emptyList(), place(52.5251, 13.3694, Instant.now().minus(Duration.ofHours(2))), place(52.5005, 13.4440, null), null)).data()
        // Booking needs the version the ride was created with.
        service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null)).data()
        return ride.id
    }

    @Test
    fun theChosenTipIsChargedToTheRide() = runBlocking {
        session.signUp("+4915177770000")
        val rideId = finishedRide()
        // Answers the bootstrap with the service's current user; a failed user call fails the
        // test.
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success(service.getCurrentUser().data())
        }
        // The selected product is kept under "selected_product_id" in the "tipping" shared
        // preferences, and the bootstrap is reached through a RetryPolicy.
        val selectedProduct = SelectedProductSourceFactory().createSelectedProductSource(
            RetryPolicy(bootstrap),
            PreferenceFlow(context.getSharedPreferences("tipping", Context.MODE_PRIVATE), "selected_product_id"),
        )
        val viewModel = DialogViewModelFactory.newInstance(
            LocaleFactory.newInstance(Locale.GERMANY),
            ProductTippingProvider(selectedProduct),
            TipCreation(service, PaypalPurchaseAction(PaypalClientTokenProvider(service))),
        )
        // Both observers subscribe before setTitle starts the view model, so what it emits from
        // then on is recorded.
        val secondAmount = viewModel.cancelState.test()
        val done = viewModel.snapshot.test()

        viewModel.setTitle(rideId)
        // The product offers 1, 2 and 5 euros.
        secondAmount.awaitCount(1)
        // The German locale writes 200 cents as "2,00 €" with a no-break space, and replacing that
        // space lets the expected text use a plain one.
        assertEquals("2,00 €", secondAmount.values().single().resolve(context).replace('\u00A0', ' '))

        viewModel.setStep(DialogStep.Second)
        // Cash is the chosen payment method, and a bare Fragment is enough as the host.
        viewModel.showDialog(PaymentMethod.Cash, Fragment())

        // Waits up to ten seconds for snapshot; it must have emitted exactly one value, and that
        // value must be true.
        assertEquals(true, done.await(10, TimeUnit.SECONDS) && done.values().single())
        // The second suggestion, 200 EUR cents, must be the tip amount stored on the ride.
        assertEquals(ApiMoney(200, "EUR"), service.getRideStatus(rideId).data().tip?.amount)
    }
}
