package pincode

import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import api.client.ApiServiceProvider
import app.api.ApiService
import app.auth.AuthDependencies
import app.auth.DefaultAuthDependencies
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepositoryImpl
import app.bootstrap.LogoutListener
import app.di2.AuthViewModelState
import app.di2.UserAuthRepositoryProvider
import app.di4.PhoneNumberFragmentTest
import app.environment.Environment
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ticketing.BackendSession
import java.util.Locale

/**
 * B3 as the user sees it: the PIN screen, built by its own factory from the app's holders, asks the
 * backend stand-in for an SMS code when it opens; the typed code signs the user in and the
 * navigator is asked to go on to the registration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinCodeFragmentTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun typedSmsCodeSignsInAndGoesOnToTheRegistration() {
        val context = RuntimeEnvironment.getApplication()
        val session = backend.store
        val service = backend.service
        val environment = Environment("demo", backend.baseUrl, "passenger-demo", "demo-secret", "", "", "", null, Locale.GERMANY, emptySet<Any>(), app.config.AppLink("", "", ""))
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = service
        }
        BootstrapProvider.instance = object : BootstrapProvider {
            override val repository2: BootstrapRepository = BootstrapRepositoryImpl(service, logoutListener = LogoutListener(), userAuthRepository = session)
        }
        UserAuthRepositoryProvider.instance = object : UserAuthRepositoryProvider {
            override val userAuthRepository: AuthViewModelState = session
        }
        AuthDependencies.instance = DefaultAuthDependencies(service, context, environment)

        runBlocking { service.verifyPhone(ApiPhoneVerificationRequest("+4915123456789", true)) } // the phone screen's request
        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PinCodeFragment.newInstance("+4915123456789")).commitNow()
        val view = host.requireViewById<android.view.View>(android.R.id.content)
        assertEquals("We sent a 6-digit code by SMS to +49 1512 3456789.", view.requireViewById<TextView>(R.id.code_sent_explanation).text.toString())

        idleUntil { backend.code("+4915123456789") != null }
        view.requireViewById<EditText>(R.id.pin_code_edit_text).setText(backend.code("+4915123456789"))
        idleUntil { host.called.isNotEmpty() }

        assertEquals(listOf("openVehicleRegistration"), host.called)
        assertNotNull(session.getSession()?.accessToken)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < deadline)
    }
}
