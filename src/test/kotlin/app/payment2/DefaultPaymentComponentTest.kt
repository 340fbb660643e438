package app.payment2

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.payment4.PaymentContext
import app.payment4.PaymentMethod
import app.payment4.PaymentMethod.PaymentType
import app.retry.Loaded
import app.user.GetUserProfileAction
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx3.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession

/**
 * Payment types and PayPal methods through the component the app assigns to PaymentComponent.instance: the payment types
 * the operator offers, a PayPal method added through the gateway, listed, made the preferred one
 * and removed, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultPaymentComponentTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun paymentMethodJobsThroughTheComponent() = runBlocking {
        session.signUp("+4915144445555")
        val context = ApplicationProvider.getApplicationContext<Application>()
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult =
                BootstrapResult.Success((session.service.getCurrentUser() as NetworkResult.Success).data)
        }
        // Always fails with NotLoggedIn, so nothing the assertions check can come from a user
        // profile.
        val noProfile = object : GetUserProfileAction {
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        // Typed as the PaymentComponent interface, so only what that interface exposes is used.
        val component: PaymentComponent = DefaultPaymentComponent(
            context, session.service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, noProfile, "pk_test_local",
        )

        // The operator's Stripe and service-credit ride payments become the app's payment types.
        assertEquals(
            setOf(PaymentType.CARD, PaymentType.SEPA_DEBIT, PaymentType.PAYPAL, PaymentType.SERVICE_CREDITS),
            component.orderRepository.load(PaymentContext.RIDE),
        )
        // Credits can be bought (credit packages are offered); PayPal needs a SelvaTec operator.
        assertTrue(component.bootstrapProvider.isEnabled(PaymentType.SERVICE_CREDITS).await())
        assertFalse(component.bootstrapProvider.isEnabled(PaymentType.PAYPAL).await())

        // Adds a PayPal method from a nonce and device data; success carries Unit.
        assertEquals(Result2.ApiSuccess(Unit), component.paymentAnalytics.fetchNonce("nonce-2468", "device-data").await())
        // Skips any phase before the first Loaded value and takes its list as the current methods,
        // which should include the PayPal method just added.
        val methods = component.paymentRequestType.invoke().filterIsInstance<Loaded>().first().value as List<PaymentMethod>
        val paypal = methods.filterIsInstance<PaymentMethod.Paypal>().single()

        // Selecting PayPal makes currencyProvider pick it out of the same list as the preferred
        // method.
        component.walletSync.onSelected(paypal)
        assertEquals(paypal, component.currencyProvider(methods))

        // Removes the PayPal method at the backend by its id.
        assertEquals(Result2.ApiSuccess(Unit), component.paymentRouter.request(paypal.id).await())
        // A fresh fetch, not the earlier list, shows that the removal reached the backend.
        val left = (component.retryPolicy.fetch() as Result2.ApiSuccess).value
        assertTrue(left.none { it is PaymentMethod.Paypal })
    }
}
