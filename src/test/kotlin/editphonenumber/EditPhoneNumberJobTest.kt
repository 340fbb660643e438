package editphonenumber

import android.app.Application
import android.os.Looper
import api.client.ApiServiceProvider
import app.api.ApiService
import app.auth.AuthDependencies
import app.auth.DefaultAuthDependencies
import app.environment.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ticketing.BackendSession
import java.util.Locale

/**
 * Changing the phone number: the screen's view model (built by its own factory over the app's holders) shows the
 * signed-in user's number from the backend stand-in as the hint; the new number gets an SMS code from the backend and
 * the screen is told to go on to the PIN code step for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditPhoneNumberJobTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun theNewNumberGetsACodeAndThePinStepFollows() {
        runBlocking { session.signUp("+4915170000") }
        val environment = Environment("demo", session.baseUrl, "passenger-demo", "demo-secret", "", "", "", null, Locale.GERMANY, emptySet<Any>(), app.config.AppLink("", "", ""))
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = session.service
        }
        AuthDependencies.instance = DefaultAuthDependencies(session.service, RuntimeEnvironment.getApplication(), environment)

        val viewModel = EditPhoneNumberViewModelFactory.create(BaseEditPhoneNumberViewModel::class.java)
        until { viewModel.state.value is PhoneVerificationState.NotVerified }
        assertEquals("+4915170000", viewModel.state.value.getHintOrEmpty())

        var sentTo: String? = null
        CoroutineScope(Dispatchers.Main.immediate).launch { sentTo = viewModel.verificationTokens().first() }
        viewModel.updatePhoneNumber("+4915123456780")
        until { sentTo != null }

        assertEquals("+4915123456780", sentTo)
        assertNotNull(session.code("+4915123456780"))
    }

    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        check(condition()) { "timed out" }
    }
}
