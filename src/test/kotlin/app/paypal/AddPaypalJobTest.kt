package app.paypal

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.creditcards.CardListJobTest
import app.destination.CreateWithBraintreeDestination
import app.navigation.ScreenFragments
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.payment2.PaypalAuthorizer
import app.payment2.PaypalAuthorizer.PaypalAuthResult
import app.payment2.PaypalSecureElementProvider
import app.payment2.PaypalSecureElementProvider.SecureElementResult
import app.registration2.PaymentAccountJobTest
import app.startup.AppDependencies
import app.user.UserFetcher
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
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
import java.util.Collections

/**
 * G5: the screen the navigator opens for CreateWithBraintreeDestination (adding PayPal with a SelvaTec operator)
 * fetches the PayPal client token from the backend stand-in and starts Braintree's PayPal flow with it; back from
 * PayPal, the flow's nonce and device data are saved at the backend as a PayPal method and the screen closes; a
 * failed start shows its message and a retry. Braintree's two SDK steps (start the PayPal page, read its result)
 * can't reach Braintree here: the test answers them as Braintree does for a sandbox account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddPaypalJobTest {
    private val backend = BackendSession()
    private val tokens = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun stop() = backend.stop()

    /** Braintree's start of the PayPal page: the first start fails, as when PayPal can't be reached; later ones open it. */
    private fun payments(): PaymentComponent {
        val service = backend.service
        val context = RuntimeEnvironment.getApplication()
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success((service.getCurrentUser() as NetworkResult.Success).data)
        }
        val real = DefaultPaymentComponent(context, service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, UserFetcher(service), "pk_test_local")
        return object : PaymentComponent by real {
            override val paypalAuthorizer = object : PaypalAuthorizer {
                override suspend fun authorize(owner: FragmentActivity, id: String): PaypalAuthResult {
                    tokens += id
                    return if (tokens.size == 1) PaypalAuthResult.PaypalAuthDone.INSTANCE else PaypalAuthResult.PaypalAuthPending.INSTANCE
                }
            }
            override val paymentOptions = object : PaypalSecureElementProvider {
                override suspend fun getSecureElement(host: FragmentActivity, clientToken: String): Flow<SecureElementResult> =
                    flowOf(SecureElementResult.Completing, SecureElementResult.Success("device-data-1", "fake-paypal-billing-agreement-nonce"))
            }
        }
    }

    @Test
    fun paypalIsAddedWithTheTokenFromTheBackend() {
        runBlocking { backend.signUp("+4915170005555") }
        AppDependencies.instance = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDependencies::class.java)) { _, _, _ -> null } as AppDependencies
        PaymentComponent.instance = payments()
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
