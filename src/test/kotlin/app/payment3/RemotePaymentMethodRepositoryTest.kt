package app.payment3

import android.app.Application
import api.client.ApiModule
import api.client.ApiServiceFactory
import api.client.ClientConfig
import api.client.NetworkModule
import api.client.OkHttpClientFactory
import app.api.ApiService
import app.api.NetworkResult
import app.connectivity.ActionOutcome
import app.di2.AuthorizationInterceptor
import app.di2.ConfigStore
import app.payment4.PaymentMethod
import app.retry.Loaded
import backend.Backend
import com.dormeria.lib.api.v1.models.ApiEmail
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result2
import java.util.Locale

/**
 * Jobs G1/G3/G5: the payment-method list read, a PayPal method added and a method deleted, through
 * the app's repository and ApiRepositoryImpl against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemotePaymentMethodRepositoryTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(smsSink = { phone, code -> codes[phone] = code })
    private var token = "<unauthorized>"

    private val service: ApiService = run {
        val network = NetworkModule()
        val header = ClientConfig(backend.baseUrl, "passenger-demo", "demo-secret", "1.0").createClientHeader()
        val client = OkHttpClientFactory(cacheEnabled = false)
            .createOkHttpClient(header, Locale.GERMANY, setOf(AuthorizationInterceptor()), RuntimeEnvironment.getApplication())
        val retrofit = network.createRetrofit(client, backend.baseUrl, network.createMoshiConverterFactory(network.createMoshi()))
        val auth = object : ConfigStore {
            override val authorizationHeader get() = "Bearer $token"
        }
        val apiModule = ApiModule()
        ApiServiceFactory().createService(auth, apiModule.createPassengerApi(retrofit), apiModule.createErrorParser(retrofit), emptySet())
    }

    @After
    fun stop() = backend.stop()

    private suspend fun signUp(phone: String) {
        service.verifyPhone(ApiPhoneVerificationRequest(phone, true))
        token = (service.requestToken(ApiRequestTokenRequest(phone, codes.getValue(phone))) as NetworkResult.Success).data.token
        service.signUp(ApiSignUpRequest("Ada", "Lovelace", true, true, ApiEmail("ada@example.org", null, null, null), 1))
    }

    @Test
    fun addListAndDeletePaymentMethods() = runBlocking {
        signUp("+4915122223333")
        val repository = RemotePaymentMethodRepository(service)

        assertEquals(Result2.ApiSuccess(Unit), repository.addPaymentMethod("nonce-4711", "device-data"))
        val methods = (repository.getPaymentMethods() as Result2.ApiSuccess).value
        val paypal = methods.filterIsInstance<PaymentMethod.Paypal>().single()
        assertTrue(paypal.title.endsWith("4711"))
        // Cards and SEPA first, then PayPal, then the methods without a server record.
        assertEquals(listOf(paypal, PaymentMethod.Cash, PaymentMethod.ServiceCredits, PaymentMethod.InVehicle), methods)
        assertEquals(methods, repository.stream().filterIsInstance<Loaded>().first().value)

        assertEquals(Result2.ApiSuccess(Unit), repository.removePaymentMethod(paypal.id))
        val left = (repository.getPaymentMethods() as Result2.ApiSuccess).value
        assertTrue(left.none { it is PaymentMethod.Paypal })

        val again = repository.removePaymentMethod(paypal.id)
        assertTrue("$again", (again as Result2.ApiFailure).error is ActionOutcome.Known)
    }
}
