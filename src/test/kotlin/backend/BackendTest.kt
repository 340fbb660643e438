package backend

import com.dormeria.lib.api.v1.MoshiInstantAdapter
import com.dormeria.lib.api.v1.MoshiLocalDateAdapter
import com.dormeria.lib.api.v1.dagger.JsonUriAdapter
import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiRideInquiryResponse
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import com.dormeria.lib.api.v1.models.ApiTrack
import com.dormeria.lib.api.v1.models.TimezoneAdapter
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BackendTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(smsSink = { phone, code -> codes[phone] = code })
    private val client = OkHttpClient()
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    /** The app's models read the answers, with the adapters the app's Moshi holds. */
    private val models = Moshi.Builder().add(MoshiInstantAdapter()).add(MoshiLocalDateAdapter()).add(ApiTrack.Adapter())
        .add(JsonUriAdapter()).add(TimezoneAdapter()).build()

    private inline fun <reified T> Any?.read(): T = models.adapter(T::class.java).fromJsonValue(this)!!

    @After
    fun stop() = backend.stop()

    private fun call(method: String, path: String, token: String? = null, data: Map<String, Any?>? = null): Pair<Int, Map<*, *>?> {
        val body = data?.let { json.toJson(mapOf("data" to it)).toRequestBody("application/json".toMediaType()) }
        val request = Request.Builder().url(backend.baseUrl + path.removePrefix("/"))
            .method(method, body ?: if (method == "GET") null else "".toRequestBody())
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .build()
        client.newCall(request).execute().use { response ->
            val text = response.body!!.string()
            return response.code to (if (text.isEmpty()) null else json.fromJson(text) as Map<*, *>)
        }
    }

    private fun Map<*, *>?.data() = this!!["data"] as Map<*, *>

    private fun signUp(phone: String): String {
        call("POST", "api/passenger/phone_verification_requests", data = mapOf("phone_number" to phone))
        val token = call("POST", "api/passenger/request_tokens", data = mapOf("phone_number" to phone, "code" to codes[phone]))
            .second.data()["token"] as String
        call("PUT", "api/passenger/user", token, mapOf("first_name" to "Ada", "last_name" to "Lovelace",
            "terms_accepted" to true, "email" to mapOf("email_address" to "ada@example.org"), "version" to 1))
        return token
    }

    @Test
    fun signUpWithPhoneAndCode() {
        val token = signUp("+4915112345678")
        val user = call("GET", "api/passenger/user", token).second.data().read<ApiAuthenticatedUserResponse>()
        assertEquals("+4915112345678", user.phoneNumber)
        assertEquals("Ada", user.firstName)
        assertTrue(user.registered)
        val bootstrap = call("GET", "api/passenger/bootstrap", token).second.data().read<ApiBootstrapResponse>()
        assertEquals("product-1", bootstrap.products.single().id)
    }

    @Test
    fun refusesUnknownCodeAndMissingToken() {
        call("POST", "api/passenger/phone_verification_requests", data = mapOf("phone_number" to "+491700000"))
        val (status, body) = call("POST", "api/passenger/request_tokens", data = mapOf("phone_number" to "+491700000", "code" to "nope"))
        assertEquals(422, status)
        assertEquals("invalid_verification_code", ((body!!["api_errors"] as List<*>)[0] as Map<*, *>)["code"])
        assertEquals(401, call("GET", "api/passenger/user").first)
        assertEquals(404, call("GET", "api/passenger/rides/unknown", signUp("+491711111")).first)
    }

    @Test
    fun rideInquiryThenBooking() {
        val token = signUp("+4915122222")
        val origin = mapOf("lat" to 52.5251, "lng" to 13.3694)
        val destination = mapOf("lat" to 52.5005, "lng" to 13.4440)
        val inquiry = call("POST", "api/passenger/ride_inquiry", token,
            mapOf("product_id" to "product-1", "origin" to origin, "destination" to destination)).second.data()
        assertTrue(inquiry.read<ApiRideInquiryResponse>().availability.available)

        val ride = call("POST", "api/passenger/rides", token, mapOf("product_id" to "product-1",
            "passengers" to listOf(mapOf("type" to "adult", "options" to emptyList<Any>())), "options" to emptyList<Any>(),
            "origin" to origin, "destination" to destination)).second.data().read<ApiRideResponse>()
        assertTrue(ride.fare!!.bookingPrice.amount > 250)
        assertTrue(ride.dropoff!!.time!! > ride.pickup!!.time)
        assertEquals(409, call("POST", "api/passenger/rides/${ride.id}/booking", token, mapOf("ride_version" to 99)).first)
        assertEquals(204, call("POST", "api/passenger/rides/${ride.id}/booking", token, mapOf("ride_version" to ride.version)).first)

        val booked = call("GET", "api/passenger/rides/${ride.id}", token).second.data().read<ApiRideResponse>()
        assertEquals("DRIVER_ACCEPTED", booked.state.name)
        assertNotNull(booked.booking)
    }

    @Test
    fun ticketPurchase() {
        val token = signUp("+4915133333")
        val products = call("GET", "api/passenger/ticketing/products?filter=purchasable&ride_id=", token).second!!["data"] as List<*>
        val product = products[0].read<ApiTicketingProductResponse>()
        val voucher = call("POST", "api/passenger/ticketing/products/${product.id}/purchase", token, mapOf<String, Any?>())
            .second.data().read<ApiTicketingVoucherResponse>()
        assertEquals(product.price, voucher.price)

        val active = call("GET", "api/passenger/ticketing/vouchers?page=1&filter=active", token).second!!["data"] as List<*>
        assertEquals(listOf(voucher.id), active.map { it.read<ApiTicketingVoucherResponse>().id })
    }
}
