package app.paypal

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.api.NetworkResult
import app.creditcards.CardListJobTest
import app.destination.CreateWithBraintreeDestination
import app.navigation.ScreenFragments
import app.registration2.PaymentAccountJobTest
import app.startup.AppDependencies
import com.braintreepayments.api.BraintreeClient
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ticketing.BackendSession
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * G5: the screen the navigator opens for CreateWithBraintreeDestination (adding PayPal with a SelvaTec operator)
 * fetches the PayPal client token from the backend stand-in and starts Braintree's PayPal flow with it; back from
 * PayPal, the flow's nonce and device data are saved at the backend as a PayPal method and the screen closes; a
 * failed start shows its message and a retry. Braintree's SDK steps (start the PayPal page, read its result) can't
 * reach Braintree here: its stand-in (stubs/com/braintreepayments/api/) answers them as Braintree does for a sandbox
 * account, and a test tells it when PayPal can't be reached.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddPaypalJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun paypalIsAddedWithTheTokenFromTheBackend() {
        runBlocking { backend.signUp("+4915170005555") }
        AppDependencies.instance = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDependencies::class.java)) { _, _, _ -> null } as AppDependencies
        backend.installPayments(RuntimeEnvironment.getApplication())
        // PayPal can't be reached at the first start of its page (Braintree's stand-in, stubs/com/braintreepayments/api/).
        BraintreeClient.startedWith.clear()
        BraintreeClient.unreachableStarts = 1
        val tokens = BraintreeClient.startedWith
        val controller = Robolectric.buildActivity(PaymentAccountJobTest.Host::class.java).setup()
        val parent = CardListJobTest.NavigationHost()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, parent).commitNow()
        val screen = ScreenFragments.createFragment(CreateWithBraintreeDestination)
        parent.childFragmentManager.beginTransaction().add(CardListJobTest.NavigationHost.HOST_ID, screen).commitNow()
        val view = screen.requireView()

        // The token comes from the backend; the failed start shows its message and a retry.
        val retry = view.requireViewById<View>(R.id.retryButton)
        await { retry.visibility == View.VISIBLE }
        assertTrue(tokens.single(), tokens.single().startsWith("sandbox_"))
        await { view.requireViewById<TextView>(R.id.mainTextView).text.toString() == "PayPal could not be added. Please try again." }

        // The token is kept: the retry opens PayPal again without asking the backend for a new one.
        retry.performClick()
        await { tokens.size == 2 }
        assertEquals(tokens[0], tokens[1])
        await { view.requireViewById<TextView>(R.id.mainTextView).text.toString() == "Connecting to PayPal…" }

        // The user comes back from PayPal's page: the screen resumes, completes the flow and closes.
        controller.pause().resume()
        await { "navigateBack" in controller.get().called }
        val saved = runBlocking { (backend.service.getDiscounts() as NetworkResult.Success).data }
        assertEquals(listOf(ApiPaymentMethodResponse.Summary.Kind.PAYPAL), saved.mapNotNull { it.summary?.kind })
        assertEquals(2, tokens.size)
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }
}
