/*
 * Drives the API service as the app builds it against a local MockWebServer, one queued response
 * per test. The tests check the unwrapped success data and the headers sent, a Date header in a
 * form other than RFC 1123, and the error codes parsed from an error body. They also check that
 * 401 and 406 answers are intercepted and report to logoutTrigger and updates, and that a stopped
 * server gives a connectivity failure.
 */
package app.api

import android.app.Application
import api.client.ApiModule
import api.client.ApiServiceFactory
import api.client.ClientConfig
import api.client.NetworkModule
import api.client.OkHttpClientFactory
import app.di2.AuthorizationInterceptor
import app.di2.ConfigStore
import app.di2.LogoutTrigger
import app.format.TimeFactory
import app.update.OutdatedAppVersionPredicate
import app.update.outdated.PotentialAppUpdate
import app.update.outdated.PotentialAppUpdateRelay
import com.dormeria.lib.api.v1.models.ApiPaypalClientTokenResponse
import kotlinx.coroutines.runBlocking
import network.interceptor.OriginInterceptorSet
import network.interceptor.RequestOrigin
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * Drives the API client as the app builds it (OkHttp with the app's headers and server-time interceptor, Retrofit,
 * Moshi, the error parser and the 401 and 406 predicates) against an HTTP server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRepositoryImplTest {
    /**
     * The server starts when the test instance is built, so its URL exists before service below is
     * built. JUnit makes a new instance, and a new server, for each test.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * These two receive the side effects of intercepted answers: logoutTrigger gets the origin of
     * a 401 logout, and updates gets the outdated-version notice of a 406.
     */
    private val logoutTrigger = LogoutTrigger()
    private val updates = PotentialAppUpdateRelay()

    /**
     * The app's server-time offset interceptor, built from its time factory. The Date-header test
     * below runs through it.
     */
    private val serverTime = TimeFactory().run { createOffsetInterceptor(createTimeOffsetProvider(createTimeProvider())) }

    private val service: ApiService = run {
        val network = NetworkModule()
        // The server root is both the client header's base URL and Retrofit's base URL.
        val header = ClientConfig(server.url("/").toString(), "passenger-demo", "demo-secret", "1.0").createClientHeader()
        val client = OkHttpClientFactory(cacheEnabled = false)
            .createOkHttpClient(header, Locale.GERMANY, setOf(AuthorizationInterceptor(), serverTime), RuntimeEnvironment.getApplication())
        val retrofit = network.createRetrofit(client, server.url("/").toString(), network.createMoshiConverterFactory(network.createMoshi()))
        val apiModule = ApiModule()
        val predicates = setOf(
            apiModule.createLogoutHandler(OriginInterceptorSet(setOf(logoutTrigger))),
            OutdatedAppVersionPredicate(updates, "1.0"),
        )
        val token = object : ConfigStore {
            override val authorizationHeader = "Bearer token-1"
        }
        ApiServiceFactory().createService(token, apiModule.createPassengerApi(retrofit), apiModule.createErrorParser(retrofit), predicates)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Each call queues one response, and MockWebServer serves queued responses in order, one per
     * request.
     */
    private fun respond(code: Int, body: String) = server.enqueue(
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body)
    )

    /**
     * The error body shape the error parser reads. For example, apiError("x") gives one error with
     * code x and message "x message".
     */
    private fun apiError(code: String) = """{"api_errors":[{"code":"$code","message":"$code message"}]}"""

    @Test
    fun successUnwrapsTheDataOfTheBodyAndSendsTheAppHeaders() = runBlocking {
        respond(200, """{"data":{"client_token":"paypal-token"}}""")

        val result = service.getPaypalClientToken()

        assertEquals(NetworkResult.Success(ApiPaypalClientTokenResponse("paypal-token"), null), result)
        // takeRequest returns the request that received the answer above, so the path and headers
        // of that call can be checked.
        val request = server.takeRequest()
        assertEquals("/api/passenger/selvatec/paypal_client_token", request.path)
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        assertEquals("passenger-demo", request.getHeader("X-Client-Identifier"))
        // de-DE comes from the Locale.GERMANY passed to the OkHttp client.
        assertEquals("de-DE", request.getHeader("Accept-Language"))
    }

    @Test
    fun anAnswerWhoseDateIsNotRfc1123IsStillTheAnswer() = runBlocking {
        // No response code is set, so MockWebServer answers 200. The ISO-style Date value must not
        // turn that success into a failure.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
            .setHeader("Date", "2026-12-16T11:48:15Z").setBody("""{"data":{"client_token":"paypal-token"}}"""))

        assertEquals(NetworkResult.Success(ApiPaypalClientTokenResponse("paypal-token"), null), service.getPaypalClientToken())
    }

    @Test
    fun errorBodyGivesAnApiFailureWithItsErrorCodes() = runBlocking {
        respond(422, apiError(ApiErrorCode.PHONE_NUMBER_IN_USE.code))

        val result = service.getUserProfile()

        result as NetworkResult.Failure.ApiFailure.Generic
        assertEquals(422, result.httpStatusCode)
        assertTrue(result.hasErrorCode(ApiErrorCode.PHONE_NUMBER_IN_USE))
    }

    @Test
    fun unauthorizedIsInterceptedAndLogsOut() = runBlocking {
        // Subscribing before the call records the logout that the 401 causes.
        val logouts = logoutTrigger.state.test()
        respond(401, apiError("unauthorized"))

        val result = service.getCurrentRide()

        assertTrue(result is NetworkResult.Failure.ApiFailure.InterceptedFailure)
        logouts.assertValue(RequestOrigin.BACKEND)
        // Makes Unit the runBlocking block's last value so the test method returns Unit rather
        // than the observer.
        Unit
    }

    @Test
    fun outdatedVersionIsInterceptedAndAsksForAnUpdate() = runBlocking {
        respond(406, apiError(ApiErrorCode.VERSION_OUTDATED.code))

        val result = service.getCurrentUser()

        result as NetworkResult.Failure.ApiFailure.InterceptedFailure
        assertEquals(NetworkResult.Failure.ApiFailure.InterceptedFailure.InterceptionKind.AppVersionOutdated, result.kind)
        // The 1.0 in the expected update is the version given to OutdatedAppVersionPredicate
        // above.
        assertEquals(PotentialAppUpdate.ByOutdatedAppVersion("1.0"), updates.potentialAppUpdates.blockingGet())
    }

    @Test
    fun noConnectionGivesAConnectivityFailure() = runBlocking {
        // With the server shut down before the call, the request cannot connect.
        server.shutdown()

        val result = service.getRideStatus("ride-1")

        assertTrue(result is NetworkResult.Failure.ConnectivityFailure)
    }
}
