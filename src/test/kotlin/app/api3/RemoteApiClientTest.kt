/*
 * Runs the client that createApiClient builds against a backend started for each test instance and
 * stopped after each test, and asks it for the personal discount types in three cases: signed in,
 * without a token, and with a token the backend refuses. The token field feeds two things, the
 * client's AccessTokenProvider and the account service used for sign-up. The SMS sink records each
 * verification code so that sign-up can answer it. The time offset provider counts the server
 * times the client reports.
 */
package app.api3

import accounttest.accountApiService
import android.app.Application
import app.api.NetworkResult
import app.di2.ConfigStore
import app.network.AuthorizationException
import backend.Backend
import com.dormeria.lib.api.v1.models.ApiEmail
import com.dormeria.lib.api.v1.models.ApiErrorBody
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountTypeResponse
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import io.reactivex.rxjava3.core.Observable
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import outcome.Outcome

/**
 * The Ktor client of app.api3 as createApiClient builds it (headers, date, authorization and logging
 * plugins, JSON) asking the backend stand-in for the personal discount types.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteApiClientTest {
    /**
     * Verification codes by phone number, written by the backend's SMS sink and read in signUp; a
     * phone with no recorded code makes getValue throw.
     */
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(smsSink = { phone, code -> codes[phone] = code })
    private var token: String? = null
    private val serverTimes = mutableListOf<LocalDateTime>()

    /**
     * getInstant emits nothing, so the tests only check the reference times handed to
     * updateOffsetFromLocal.
     */
    private val timeOffsetProvider = object : TimeOffsetProvider {
        override fun getInstant(): Observable<Duration> = Observable.empty()

        override fun updateOffsetFromLocal(referenceTime: LocalDateTime) {
            serverTimes += referenceTime
        }
    }

    @After
    fun stop() = backend.stop()

    /**
     * Builds a fresh client on each call; the token provider returns the field's current value
     * whenever it is asked, so it reflects what signUp stored.
     */
    private fun client(interceptors: Set<Interceptor> = emptySet()) = createApiClient(
        backend.baseUrl,
        { mapOf("X-Client-Identifier" to "passenger-demo") },
        object : AccessTokenProvider {
            override fun getToken() = token
        },
        interceptors,
        timeOffsetProvider,
        null,
    )

    /**
     * Verifies the phone, trades the captured code for a token, then signs up; the cast fails the
     * test if the token request did not succeed. The header getter reads token on each access, so
     * the sign-up call carries the token just obtained.
     */
    private suspend fun signUp(phone: String) {
        val service = backend.accountApiService(object : ConfigStore {
            override val authorizationHeader get() = "Bearer $token"
        })
        service.verifyPhone(ApiPhoneVerificationRequest(phone, true))
        token = (service.requestToken(ApiRequestTokenRequest(phone, codes.getValue(phone))) as NetworkResult.Success).data.token
        service.signUp(ApiSignUpRequest("Ada", "Lovelace", true, true, ApiEmail("ada@example.org", null, null, null), 1))
    }

    @Test
    fun signedInUserGetsTheDiscountTypesAndTheServerTime() = runBlocking {
        signUp("+4915144444")

        val outcome = client().fetchPersonalDiscountTypes()

        outcome as Outcome.Success
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("discount-type-1"), (outcome.data as List<ApiPersonalDiscountTypeResponse>).map { it.id })
        // One request was made, so exactly one server time is expected to have been reported.
        assertEquals(1, serverTimes.size)
    }

    @Test
    fun withoutUserTheRequestIsStoppedBeforeItIsSent() = runBlocking {
        val outcome = client().fetchPersonalDiscountTypes()

        outcome as Outcome.Failure.Generic
        assertTrue(outcome.error is AuthorizationException)
    }

    @Test
    fun interceptorClaimsTheErrorsOfARefusedRequest() = runBlocking {
        // A token the backend does not know, so the request is sent and answered with 401.
        token = "unknown-token"
        val seen = mutableListOf<List<ApiErrorBody.ApiError>>()
        val unauthorized = object : Interceptor {
            override fun onApiError(apiErrors: List<ApiErrorBody.ApiError>, statusCode: Int): Boolean {
                seen += apiErrors
                // Returning true claims the errors; only a 401 is claimed, and the outcome is then
                // expected to be Intercepted.
                return statusCode == 401
            }
        }

        val outcome = client(setOf(unauthorized)).fetchPersonalDiscountTypes()

        outcome as Outcome.Failure.HttpError.Intercepted
        assertEquals(401, outcome.httpStatusCode)
        assertEquals("unauthorized", outcome.errors.single().code)
        // seen holds one entry per call, so singleOrNull is non-null only if the interceptor ran
        // exactly once.
        assertNotNull(seen.singleOrNull())
    }
}
