package app.rating

import android.app.Application
import api.client.ApiModule
import api.client.ApiServiceFactory
import api.client.ClientConfig
import api.client.NetworkModule
import api.client.OkHttpClientFactory
import app.api.ApiService
import app.api.NetworkResult
import app.di2.AuthorizationInterceptor
import app.di2.ConfigStore
import backend.Backend
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiEmail
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import java.time.Duration
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** F4: the rating screen's repository sends the ratings of a ride to the backend stand-in through ApiRepositoryImpl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingRepositoryTest {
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

    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    private fun place(lat: Double, lng: Double, time: Instant?) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, time, null, null, null, null, null, emptyList())

    private suspend fun bookedRide(pickup: Instant?): String {
        val ride = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
            emptyList(), place(52.5251, 13.3694, pickup), place(52.5005, 13.4440, null), null)).data()
        service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null)).data()
        return ride.id
    }

    @Test
    fun submitsRatingsOfAFinishedRideAndRefusesAnUpcomingOne() = runBlocking {
        service.verifyPhone(ApiPhoneVerificationRequest("+4915133333", true)).data()
        token = service.requestToken(ApiRequestTokenRequest("+4915133333", codes.getValue("+4915133333"))).data().token
        service.signUp(ApiSignUpRequest("Ada", "Lovelace", true, true, ApiEmail("ada@example.org", null, null, null), 1)).data()
        val repository = RatingRepository(service)
        val ratings = listOf(RatingBarData(RatingType.RIDE_RATING, 5, true), RatingBarData(RatingType.DRIVER_RATING, 0, true))

        val finished = bookedRide(Instant.now().minus(Duration.ofHours(2)))
        assertEquals(RatingSubmitter.SubmitResult.Success, repository.submit(finished, 0, ratings, "Smooth ride"))

        val upcoming = bookedRide(null)
        assertTrue(repository.submit(upcoming, 0, ratings, null) is RatingSubmitter.SubmitResult.Error)
    }
}
