/*
 * Wires an ApiService from the app's own network, Retrofit, Moshi and error-handling pieces around
 * a test backend. One session store both supplies the bearer token and is cleared on logout. The
 * single test takes a phone through a wrong code, then the right code, then a rejected token.
 * After each step it checks what the session holds, and finally that the 401 clears the session
 * and reports a logout from the backend.
 */
package app.auth3

import accounttest.userAuthStore
import android.app.Application
import api.client.ApiModule
import api.client.ApiServiceFactory
import api.client.ClientConfig
import api.client.NetworkModule
import api.client.OkHttpClientFactory
import app.api.ApiService
import app.api.NetworkResult
import app.auth3.RequestApiTokenAction.RequestApiTokenResult
import app.bootstrap.BootstrapRepositoryImpl
import app.bootstrap.LogoutListener
import app.di2.AuthorizationInterceptor
import app.di2.AuthorizationLogoutListener
import app.di2.BearerAuthTokenProvider
import app.di2.LogoutTrigger
import app.di2.UnauthorizedErrorHandler
import app.di2.UserAuth
import backend.Backend
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import java.util.Locale
import kotlinx.coroutines.runBlocking
import network.interceptor.OriginInterceptorSet
import network.interceptor.RequestOrigin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Logs in with a PIN code through the app's own session store, token action and bootstrap
 * repository against the backend stand-in, and drops the session when the backend answers 401.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestApiTokenActionTest {
    /**
     * Verification codes by phone, written by the backend's SMS sink and read when the right code
     * is entered.
     */
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(smsSink = { phone, code -> codes[phone] = code })
    private val session = userAuthStore()
    private val logouts = LogoutTrigger()
    private val service: ApiService = run {
        val network = NetworkModule()
        val header = ClientConfig(backend.baseUrl, "passenger-demo", "demo-secret", "1.0").createClientHeader()
        val client = OkHttpClientFactory(cacheEnabled = false)
            .createOkHttpClient(header, Locale.GERMANY, setOf(AuthorizationInterceptor()), RuntimeEnvironment.getApplication())
        val retrofit = network.createRetrofit(client, backend.baseUrl, network.createMoshiConverterFactory(network.createMoshi()))
        val apiModule = ApiModule()
        // Both listeners get each logout: the trigger exposes it as state for the test, while the
        // other clears the session store.
        val onLogout = OriginInterceptorSet(setOf(logouts, AuthorizationLogoutListener(session)))
        // UnauthorizedErrorHandler is the only error handler, so a 401 reaches the logout
        // listeners through it.
        ApiServiceFactory().createService(
            BearerAuthTokenProvider(session), apiModule.createPassengerApi(retrofit),
            apiModule.createErrorParser(retrofit), setOf(UnauthorizedErrorHandler(onLogout))
        )
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun pinCodeLogsInAndUnauthorizedLogsOut() = runBlocking {
        val phone = "+4915199999999"
        var loggedIn = 0
        // The trailing lambda counts successful logins.
        val action = RequestApiTokenActionImpl(
            service, session,
            RequestUserAuthenticationActionImpl(service, BootstrapRepositoryImpl(service, logoutListener = LogoutListener(), userAuthRepository = session)),
        ) { loggedIn++ }
        // Makes the backend send a code to the SMS sink, which the right-code step then reads.
        assertTrue(service.verifyPhone(ApiPhoneVerificationRequest(phone, true)) is NetworkResult.Success)

        val wrong = action.requestApiToken(phone, "wrong") as RequestApiTokenResult.UnknownError
        assertEquals("Unknown verification code", wrong.message!!.resolve(RuntimeEnvironment.getApplication()))
        // A refused code must leave no session behind.
        assertNull(session.getSession())

        // The phone was verified but never signed up, so the right code yields NotRegistered.
        assertEquals(RequestApiTokenResult.AccountStatus.NotRegistered, action.requestApiToken(phone, codes.getValue(phone)))
        assertEquals(1, loggedIn)
        assertTrue(session.getToken()!!.isNotEmpty())

        // Subscribed before the failing call, so the logout emitted during it is recorded.
        val backendLogouts = logouts.state.test()
        // Keeps the user id but swaps in a token the backend rejects; the !! holds because the
        // login just stored a session.
        session.setSession(UserAuth("expired-token", session.getSession()!!.userId))
        assertTrue(service.getUserProfile() is NetworkResult.Failure.ApiFailure.InterceptedFailure)
        assertNull(session.getSession())
        backendLogouts.assertValue(RequestOrigin.BACKEND)
        // runBlocking returns its block's last value; ending with Unit keeps the test method's
        // return type Unit, which JUnit 4 needs to run it.
        Unit
    }
}
