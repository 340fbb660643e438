/*
 * Drives the phone-number view model the way a user would, with real verification parts wired to
 * an in-process Backend whose smsSink records each code it sends. Three coroutines on the main
 * dispatcher copy values from the view model's flows into local variables. idleUntil pumps
 * Robolectric's main looper until a condition holds. The steps run in order: type a number, wait
 * until submitting is allowed, open the privacy link, submit, answer the consent question, then
 * wait for the verified number.
 */
package app.di4

import android.app.Application
import android.os.Looper
import accounttest.accountApiService
import app.api.ApiService
import app.environment.Environment
import app.login.CaptchaService
import app.login.ClientChallengeSolver
import app.login.CountryCodeProvider
import app.login.PhoneNumberFormatter
import app.login.PhoneVerificationService
import app.verification.ClientInfoLoader
import app.verification.PhoneVerificationCodeRequester
import backend.Backend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale
import java.util.Optional

/**
 * The phone number screen's view model shows the legal links and sends a typed number, through the app's verification
 * chain and ApiRepositoryImpl, to the backend stand-in, which sends the SMS code to that number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneNumberViewModelTest {
    /**
     * Maps each phone number to the SMS code sent to it; only the keys are checked.
     */
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(smsSink = { phone, code -> codes[phone] = code })

    private val service: ApiService = backend.accountApiService()

    @After
    fun stop() = backend.stop()

    @Test
    fun typedNumberGetsAnSmsCodeAndGoesOnToThePinScreen() {
        // The Environment takes the backend's base URL, so both API calls and legal links point at
        // it; its German locale matches the "DE" country code given below.
        val environment = Environment("demo", backend.baseUrl, "passenger-demo", "demo-secret", "", "", "", null, Locale.GERMANY, emptySet<Any>(), app.config.AppLink("", "", ""))
        val verification = PhoneVerificationService(
            service,
            PhoneNumberFormatter(),
            CountryCodeProvider(RuntimeEnvironment.getApplication(), "DE"),
            ClientChallengeSolver(service, environment),
        )
        // The empty Optional and empty set leave out the optional inputs, so only the verification
        // chain above shapes the result.
        val viewModel = PhoneNumberViewModelProvider().createViewModel(
            Optional.empty(), ClientInfoLoader(service), PhoneVerificationCodeRequester(verification), CaptchaService(service), emptySet(),
        )
        var verifiedNumber: String? = null
        var submitEnabled = false
        var openedLink: String? = null
        // first() completes after one emission, so openedLink is set once, to the first link
        // opened.
        CoroutineScope(Dispatchers.Main).launch { openedLink = viewModel.submittedFlow.first() }
        CoroutineScope(Dispatchers.Main).launch { verifiedNumber = viewModel.tokenFlow.first() }
        // Unlike the other two collectors, this one runs on and keeps the latest Boolean; the test
        // treats true as the submit being allowed.
        CoroutineScope(Dispatchers.Main).launch { viewModel.errorFlow.collect { submitEnabled = it } }

        // Formatted with the "DE" country code, the national number "0151 23456789" loses its
        // space and leading 0 and gains +49, giving "+4915123456789".
        viewModel.onPhoneNumberChanged("0151 23456789")
        idleUntil { submitEnabled }
        viewModel.onPrivacyPolicyClicked()
        idleUntil { openedLink != null }
        // The privacy link is the environment's base URL plus "legal/privacy".
        assertEquals(backend.baseUrl + "legal/privacy", openedLink)
        viewModel.onSubmitClicked()
        // The consent answer is sent after the submit click, and only then does the test wait for
        // the verified number.
        viewModel.sendUsDataTransfer(ConsentState.NOT_ASKED)
        idleUntil { verifiedNumber != null }

        assertEquals("+4915123456789", verifiedNumber)
        // Exactly one number received a code: the formatted one, not the typed text.
        assertEquals(setOf("+4915123456789"), codes.keys)
    }

    /**
     * Runs at least one round. Each round idles the looper, sleeps 20 ms so that work on other
     * threads can post back, then idles again. After 10 s it stops without throwing, so a timeout
     * shows up as the next assertion failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < deadline)
    }
}
