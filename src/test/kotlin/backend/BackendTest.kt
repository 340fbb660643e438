/*
 * Drives the app's ApiService against a locally started backend and reads the stored state back
 * through the same service. The SMS sink collects each verification code, and signUp trades that
 * code for a token, which goes into the authorization header. Each test then runs one path:
 * sign-up, refused requests, a ride inquiry followed by booking, or a ticket purchase.
 * Authenticated calls only work once signUp has set the token.
 */
package backend

import android.app.Application
import accounttest.accountApiService
import app.api.ApiService
import app.api.NetworkResult
import app.di2.ConfigStore
import app.payment10.ApiPaymentMethodType
import app.payment10.ProductFilter
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiEmail
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiPaymentMethodRequest
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiPurchaseTicketingProductRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiRideInquiryRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import RideEnums.RideState

/**
 * Sends the app's own requests, through ApiRepositoryImpl as the app builds it, to the backend
 * stand-in, and reads back what it stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendTest {
    /**
     * Filled by the backend's SMS sink, mapping each phone number to the last code sent; signUp
     * reads it back.
     */
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(smsSink = { phone, code -> codes[phone] = code })
    /**
     * Requests carry this value until signUp assigns the real token.
     */
    private var token = "<unauthorized>"

    /**
     * The getter builds the header from token on every read, so assigning token changes the header
     * that later reads return.
     */
    private val service: ApiService = backend.accountApiService(object : ConfigStore {
        override val authorizationHeader get() = "Bearer $token"
    })

    @After
    fun stop() = backend.stop()

    /**
     * Unwraps a success; anything else fails the test with the result's own text.
     */
    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    /**
     * Passes only an ApiFailure. A success or any other failure kind fails the test.
     */
    private fun NetworkResult<*>.failure() = this as? NetworkResult.Failure.ApiFailure ?: throw AssertionError("$this")

    /**
     * The order matters. verifyPhone makes the backend send a code into codes, and requestToken
     * exchanges it for a token. getValue throws if no code arrived, and signUp then runs with the
     * new token.
     */
    private suspend fun signUp(phone: String) {
        service.verifyPhone(ApiPhoneVerificationRequest(phone, true)).data()
        token = service.requestToken(ApiRequestTokenRequest(phone, codes.getValue(phone))).data().token
        service.signUp(ApiSignUpRequest("Ada", "Lovelace", true, true, ApiEmail("ada@example.org", null, null, null), 1)).data()
    }

    private fun place(lat: Double, lng: Double) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, null, null, null, null, null, null, emptyList())

    @Test
    fun signUpWithPhoneAndCode() = runBlocking {
        signUp("+4915112345678")

        val user = service.getUserProfile().data()
        assertEquals("+4915112345678", user.phoneNumber)
        assertEquals("Ada", user.firstName)
        assertTrue(user.registered)
    }

    @Test
    fun refusesUnknownCodeUnknownTokenAndUnknownRide() = runBlocking {
        service.verifyPhone(ApiPhoneVerificationRequest("+491700000", true)).data()
        // A code the backend never sent is refused with the invalid_verification_code error.
        val wrongCode = service.requestToken(ApiRequestTokenRequest("+491700000", "0000x"))
        assertEquals("invalid_verification_code", wrongCode.failure().errors.single().code)
        // An unknown bearer token makes even the profile call fail with 401.
        token = "unknown-token"
        assertEquals(401, service.getUserProfile().failure().httpStatusCode)

        // signUp assigns a real token again, so the 404 below comes from the unknown ride id, not
        // from authorisation.
        signUp("+491711111")
        assertEquals(404, service.getRideStatus("unknown").failure().httpStatusCode)
    }

    @Test
    fun rideInquiryThenBooking() = runBlocking {
        signUp("+4915122222")
        val origin = place(52.5251, 13.3694)
        val destination = place(52.5005, 13.4440)
        val inquiry = service.createRideInquiry(ApiRideInquiryRequest("product-1",
            ApiRideInquiryRequest.Location(origin.lat, origin.lng, null, null, null, null, null, null, null, null, null),
            ApiRideInquiryRequest.Location(destination.lat, destination.lng, null, null, null, null, null, null, null, null, null),
        )).data()
        assertTrue(inquiry.availability.available)

        // The booking price must exceed 250 in its amount unit, and the dropoff must come after
        // the pickup.
        val ride = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
            emptyList(), origin, destination, null)).data()
        assertTrue(ride.fare!!.bookingPrice.amount > 250)
        assertTrue(ride.dropoff!!.time!! > ride.pickup!!.time)
        // A version one ahead of the ride's is refused as a conflict (409); booking with the
        // ride's actual version then succeeds.
        val stale = service.bookRide(ride.id, ApiBookingRequest(ride.version + 1, "product-1", null, null))
        assertEquals(409, stale.failure().httpStatusCode)
        service.bookRide(ride.id, ApiBookingRequest(ride.version, "product-1", null, null)).data()

        val booked = service.getRideStatus(ride.id).data()
        // Once booked, the ride's status is DRIVER_ACCEPTED and carries a booking.
        assertEquals(RideState.DRIVER_ACCEPTED, booked.state)
        assertNotNull(booked.booking)
    }

    @Test
    fun ticketPurchase() = runBlocking {
        signUp("+4915133333")
        // Takes the first product from the PURCHASABLE filter; the empty string and 1 are passed
        // as they stand.
        val product = service.getAllTicketingProducts(ProductFilter.PURCHASABLE, "", 1).data().first()
        // Pays with service credits, so no saved card is needed; the voucher must be priced like
        // its product.
        val voucher = service.purchaseTicketingProduct(product.id!!, ApiPurchaseTicketingProductRequest(null, emptyList(), emptyList(),
            ApiPaymentMethodRequest(ApiPaymentMethodType.SERVICE_CREDITS, null, null), null)).data()
        assertEquals(product.price, voucher.price)

        // The voucher just bought is the only active one.
        val active = service.getActiveTicketingVouchers(1).data()
        assertEquals(listOf(voucher.id), active.map { it.id })
    }
}
