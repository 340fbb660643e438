package app.payment3

import android.app.Application
import app.connectivity.ActionOutcome
import app.payment4.PaymentMethod
import app.retry.Loaded
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession

/**
 * The payment-method list read, a PayPal method added and a method deleted, through
 * the app's repository and ApiRepositoryImpl against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemotePaymentMethodRepositoryTest {
    private val session = BackendSession()
    private val service = session.service

    @After
    fun stop() = session.stop()

    @Test
    fun addListAndDeletePaymentMethods() = runBlocking {
        session.signUp("+4915122223333")
        val repository = RemotePaymentMethodRepository(service)

        // Adding returns Unit on success; the PayPal method's title is built from the nonce, which
        // the title check below relies on.
        assertEquals(Result2.ApiSuccess(Unit), repository.addPaymentMethod("nonce-4711", "device-data"))
        val methods = (repository.getPaymentMethods() as Result2.ApiSuccess).value
        val paypal = methods.filterIsInstance<PaymentMethod.Paypal>().single()
        // The title ends with the nonce's trailing digits.
        assertTrue(paypal.title.endsWith("4711"))
        // Cards and SEPA first, then PayPal, then the methods without a server record.
        assertEquals(listOf(paypal, PaymentMethod.Cash, PaymentMethod.ServiceCredits, PaymentMethod.InVehicle), methods)
        // The stream's first Loaded value equals the one-off read.
        assertEquals(methods, repository.stream().filterIsInstance<Loaded>().first().value)

        assertEquals(Result2.ApiSuccess(Unit), repository.removePaymentMethod(paypal.id))
        val left = (repository.getPaymentMethods() as Result2.ApiSuccess).value
        assertTrue(left.none { it is PaymentMethod.Paypal })

        // Removing the same id again should fail with a known outcome rather than a connectivity
        // error; the result goes into the assertion message.
        val again = repository.removePaymentMethod(paypal.id)
        assertTrue("$again", (again as Result2.ApiFailure).error is ActionOutcome.Known)
    }
}
