package ticketing

import accounttest.accountApiService
import android.content.Context
import accounttest.userAuthStore
import app.api.ApiService
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.creditcard.PaymentMethodMapper
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.di2.BearerAuthTokenProvider
import app.di2.UserAuth
import app.di2.UserAuthStore
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.user.GetUserProfileAction
import backend.Backend
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiEmail
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import java.time.Duration
import java.time.Year
import org.robolectric.RuntimeEnvironment
import sepa.PaymentMethodBuilder
import result.Result2

/**
 * The backend stand-in (on [port]; 0 picks a free one; its clock [clockSkew] off this machine's) and the app's ApiService (ApiRepositoryImpl as the app
 * builds it) talking to it, signing its requests with the session in the app's session store ([store]).
 */
class BackendSession(port: Int = 0, clockSkew: Duration = Duration.ZERO) {
    private val codes = mutableMapOf<String, String>()
    val backend = Backend.start(port, smsSink = { phone, code -> codes[phone] = code }, clockSkew = clockSkew)

    val store: UserAuthStore = userAuthStore()
    val service: ApiService = backend.accountApiService(BearerAuthTokenProvider(store))
    val baseUrl: String get() = backend.baseUrl

    /** The SMS code the stand-in sent to [phone], if it sent one. */
    fun code(phone: String): String? = codes[phone]

    /** Verifies [phone] with its SMS code and keeps the session in [store]. */
    suspend fun signIn(phone: String) {
        service.verifyPhone(ApiPhoneVerificationRequest(phone, true))
        val token = (service.requestToken(ApiRequestTokenRequest(phone, codes.getValue(phone))) as NetworkResult.Success).data
        store.setSession(UserAuth(token.token, token.userId))
    }

    /** Signs in and registers the user as Ada Lovelace. */
    suspend fun signUp(phone: String) {
        signIn(phone)
        service.signUp(ApiSignUpRequest("Ada", "Lovelace", true, true, ApiEmail("ada@example.org", null, null, null), 1))
    }

    /** Creates a ride of product-1 for one adult across Berlin and, if [book], books it; gives the ride as created. */
    suspend fun createRide(book: Boolean = true): ApiRideResponse {
        val ride = (service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
            emptyList(), place(52.5251, 13.3694), place(52.5005, 13.4440), null)) as NetworkResult.Success).data
        if (book) service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null))
        return ride
    }

    private fun place(lat: Double, lng: Double) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, null, null, null, null, null, null, emptyList())

    /** The rating the stand-in keeps for ride [rideId]; null when unrated. */
    fun rideRating(rideId: String): Map<String, Any?>? = backend.rideRating(rideId)

    /** Lets time pass at the stand-in (Backend.passTime). */
    fun passTime(duration: java.time.Duration) = backend.passTime(duration)

    /**
     * The app's payment component over this session's service, as the screens that pay read it: the signed-up user's
     * bootstrap (its operator), and no profile fetched. Returns that bootstrap.
     */
    fun installPayments(context: Context): BootstrapRepository {
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success((service.getCurrentUser() as NetworkResult.Success).data)
        }
        val noProfile = object : GetUserProfileAction {
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        PaymentComponent.instance = DefaultPaymentComponent(
            context, service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, noProfile, "pk_test_local",
        )
        return bootstrap
    }

    /** A card typed as [number] (expiring in December three years on), confirmed at Stripe as the add-card form does it; its payment method's id. */
    suspend fun stripeCard(number: String = "4242424242424242") =
        confirmedAtStripe { PaymentMethodMapper.toPaymentMethod(CardParams(number, 12, Year.now().value + 3, "123"), it) }

    /** A SEPA debit of [iban], confirmed at Stripe as the add-SEPA form does it; its payment method's id. */
    suspend fun stripeSepaDebit(iban: String) = confirmedAtStripe { PaymentMethodBuilder.buildPaymentMethod(iban, "Ada Lovelace", "ada@example.org", it) }

    /** Confirms the setup intent the backend gives this session with the method [params] builds for it (at Stripe's stand-in). */
    private suspend fun confirmedAtStripe(params: (clientSecret: String) -> ConfirmSetupIntentParams): String {
        val secret = (service.createSetupIntent() as NetworkResult.Success).data.clientSecret
        return Stripe(RuntimeEnvironment.getApplication(), "pk_test_local", null).confirmSetupIntentSynchronous(params(secret)).paymentMethodId!!
    }

    fun stop() = backend.stop()
}
