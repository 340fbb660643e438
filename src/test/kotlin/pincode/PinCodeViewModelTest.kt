package pincode

import accounttest.accountApiService
import android.app.Application
import android.content.Context
import android.os.Looper
import app.auth3.CountdownAction
import app.auth3.RequestApiTokenActionImpl
import app.auth3.RequestUserAuthenticationActionImpl
import app.bootstrap.BootstrapRepositoryImpl
import app.bootstrap.LogoutListener
import app.di2.BearerAuthTokenProvider
import app.di2.UserAuthStore
import app.di2.UserAuthStore2
import app.environment.Environment
import app.login.CaptchaService
import app.login.ClientChallengeSolver
import app.login.CountryCodeProvider
import app.login.PhoneNumberFormatter
import app.login.PhoneVerificationService
import app.prefs.PersistedValues
import backend.Backend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.SupportEmailRepository
import java.util.Locale

/**
 * B3: the PIN screen's view model asks for an SMS code for the verified number, and the typed code
 * gets an access token from the backend stand-in, stored as the session; the screen then closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinCodeViewModelTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(smsSink = { phone, code -> codes[phone] = code })

    @After
    fun stop() = backend.stop()

    @Test
    fun smsCodeSignsTheUserIn() {
        val context = RuntimeEnvironment.getApplication()
        val preferences = context.getSharedPreferences("user-auth", Context.MODE_PRIVATE)
        val session = UserAuthStore(
            UserAuthStore2(
                PersistedValues.stringPreference(sharedPreferences = preferences, preferenceName = "UserAuth.accessToken"),
                PersistedValues.stringPreference(sharedPreferences = preferences, preferenceName = "UserAuth.userId"),
            ),
        )
        val service = backend.accountApiService(BearerAuthTokenProvider(session))
        val environment = Environment("demo", backend.baseUrl, "passenger-demo", "demo-secret", "", "", "", null, Locale.GERMANY, emptySet<Any>(), app.config.AppLink("", "", ""))
        val viewModel = PinCodeViewModel(
            "+4915123456789",
            RequestApiTokenActionImpl(
                service,
                session,
                RequestUserAuthenticationActionImpl(service, BootstrapRepositoryImpl(service, logoutListener = LogoutListener(), userAuthRepository = session)),
            ) {},
            SupportEmailRepository(service),
            PhoneVerificationService(service, PhoneNumberFormatter(), CountryCodeProvider(context, "DE"), ClientChallengeSolver(service, environment)),
            CaptchaService(service),
            CountdownAction(),
        )
        var closed = false
        val errors = mutableListOf<Any>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.getCloseEventFlow().first(); closed = true }
        CoroutineScope(Dispatchers.Main).launch { viewModel.getResendCodeFlow().collect { errors += it } }

        viewModel.requestCode()
        idleUntil { codes.isNotEmpty() }
        viewModel.onPinCodeChanged(codes.getValue("+4915123456789"))
        idleUntil { closed }

        assertNotNull(session.getSession()?.accessToken)
        assertEquals("errors: $errors", true, closed)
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
