/*
 * Declares the passenger HTTP API as a Retrofit service interface. Retrofit builds the
 * implementation at runtime and turns each suspend method into one request whose verb, path,
 * headers and query come from its annotations. Payloads travel inside the generic ApiBody envelope
 * in both directions. Most calls take the raw Authorization header value from the caller, while
 * client info, request tokens, phone verification and the captcha and client challenge solutions
 * take none. Every method returns a Response, so callers read status and error bodies themselves.
 * The interface keeps no state and sets no call order of its own.
 */
package app.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiCalculateNewFareRequest
import com.dormeria.lib.api.v1.models.ApiCancellationRequest
import com.dormeria.lib.api.v1.models.ApiCancellationVoucherRequest
import com.dormeria.lib.api.v1.models.ApiCancellationVoucherResponse
import com.dormeria.lib.api.v1.models.ApiCaptchaRequest
import com.dormeria.lib.api.v1.models.ApiClientChallengeRequest
import com.dormeria.lib.api.v1.models.ApiClientInfoResponse
import com.dormeria.lib.api.v1.models.ApiCreateSelvaTecPaymentMethodRequest
import com.dormeria.lib.api.v1.models.ApiCreateTipRequest
import com.dormeria.lib.api.v1.models.ApiDeviceRequest
import com.dormeria.lib.api.v1.models.ApiDeviceResponse
import com.dormeria.lib.api.v1.models.ApiFailedPaymentRequest
import com.dormeria.lib.api.v1.models.ApiFailedPaymentResponse
import com.dormeria.lib.api.v1.models.ApiFareResponse
import com.dormeria.lib.api.v1.models.ApiFirebaseDebugRecordRequest
import com.dormeria.lib.api.v1.models.ApiFirebaseTokenResponse
import com.dormeria.lib.api.v1.models.ApiSelvaTecAccountRequest
import com.dormeria.lib.api.v1.models.ApiSelvaTecUrlResponse
import com.dormeria.lib.api.v1.models.ApiMarketingResponse
import com.dormeria.lib.api.v1.models.ApiPaymentMethodCreationRequest
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.dormeria.lib.api.v1.models.ApiPaypalClientTokenResponse
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountPurchaseRequest
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountTypeResponse
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationResponse
import com.dormeria.lib.api.v1.models.ApiProviderNotificationSettingsResponse
import com.dormeria.lib.api.v1.models.ApiPurchaseTicketingProductRequest
import com.dormeria.lib.api.v1.models.ApiPurchasedCreditPackageResponse
import com.dormeria.lib.api.v1.models.ApiPurchasingCreditPackageRequest
import com.dormeria.lib.api.v1.models.ApiRatingRequest
import com.dormeria.lib.api.v1.models.ApiRatingResponse
import com.dormeria.lib.api.v1.models.ApiRedeemPromoCodeRequest
import com.dormeria.lib.api.v1.models.ApiRedeemReferralCodeRequest
import com.dormeria.lib.api.v1.models.ApiRedeemedPromoCodeResponse
import com.dormeria.lib.api.v1.models.ApiRenewTicketingVoucherRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenResponse
import com.dormeria.lib.api.v1.models.ApiRideInquiryRequest
import com.dormeria.lib.api.v1.models.ApiRideInquiryResponse
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiEldeZoRequest
import com.dormeria.lib.api.v1.models.ApiEldeZoResponse
import com.dormeria.lib.api.v1.models.ApiScheduleResponse
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import com.dormeria.lib.api.v1.models.ApiStationResponse
import com.dormeria.lib.api.v1.models.ApiStripeSetupIntentResponse
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import com.dormeria.lib.api.v1.models.ApiTipResponse
import com.dormeria.lib.api.v1.models.ApiUpdatePassengersForRideRequest
import com.dormeria.lib.api.v1.models.ApiUpdatePhoneNumberRequest
import com.dormeria.lib.api.v1.models.ApiUpdateUserNotificationSettingsRequest
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import com.dormeria.lib.api.v1.models.ApiUserFlagsRequest
import com.dormeria.lib.api.v1.models.ApiUserNotificationSettingsResponse
import com.dormeria.lib.api.v1.models.ApiVenueResponse

import java.time.Instant

/**
 * The annotation makes Kotlin report a warning, not an error, at each use of PassengerApi. Raising
 * the level to ERROR would stop every caller that still uses it from compiling, so the callers
 * have to move off it first.
 */
@Deprecated(
    message = "Use IokiApi with new methods. Will be removed once all methods have been migrated.",
    level = DeprecationLevel.WARNING,
)
interface PassengerApi {

    // Fetches schedules from a full URL
    @GET
    suspend fun getSchedulesFromUrl(
        @Header("Authorization") token: String,
        @Url url: String,
        @Query("time") time: Instant,
    ): Response<ApiBody<List<ApiScheduleResponse>>>

    // Authentication

    @PUT("/api/passenger/user")
    suspend fun signUp(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiSignUpRequest>,
    ): Response<ApiBody<ApiAuthenticatedUserResponse>>

    /**
     * Shares its path with signUp and updateUser. Only the verb tells them apart: GET reads, PUT
     * creates and PATCH updates. All three return the same authenticated-user envelope, so any of
     * them can refresh the caller's copy of the user.
     */
    @GET("/api/passenger/user")
    suspend fun getUser(
        @Header("Authorization") token: String,
    ): Response<ApiBody<ApiAuthenticatedUserResponse>>

    /**
     * Answers with the same user envelope as getUser, so a successful response can replace the
     * caller's copy of the user instead of merging fields into it.
     */
    @PATCH("/api/passenger/user")
    suspend fun updateUser(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiUpdateUserRequest>,
    ): Response<ApiBody<ApiAuthenticatedUserResponse>>

    /**
     * The phone number is changed through its own PATCH sub-resource rather than through
     * updateUser. It still answers with the full authenticated user.
     */
    @PATCH("/api/passenger/user/phone_number")
    suspend fun updatePhoneNumber(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiUpdatePhoneNumberRequest>,
    ): Response<ApiBody<ApiAuthenticatedUserResponse>>

    @PATCH("/api/passenger/user/language")
    suspend fun updateUserLanguage(
        @Header("Authorization") authorization: String,
    ): Response<Void>

    /**
     * Approval and rejection are two bodyless POST endpoints rather than one endpoint with a flag.
     * Both return the same marketing envelope, so one handler can process either answer.
     */
    @POST("/api/passenger/user/marketing_approval")
    suspend fun approveMarketing(
        @Header("Authorization") token: String,
    ): Response<ApiBody<ApiMarketingResponse>>

    @POST("/api/passenger/user/marketing_rejection")
    suspend fun rejectMarketing(
        @Header("Authorization") token: String,
    ): Response<ApiBody<ApiMarketingResponse>>

    /**
     * There is no Authorization parameter, so the caller supplies no token here and the call can
     * be made before sign-in.
     */
    @GET("/api/passenger/client")
    suspend fun getClientInfo(): Response<ApiBody<ApiClientInfoResponse>>

    /**
     * A single authenticated GET that returns the bootstrap envelope. Unlike getClientInfo, it
     * needs the user's token.
     */
    @GET("/api/passenger/bootstrap")
    suspend fun getBootstrap(
        @Header("Authorization") token: String,
    ): Response<ApiBody<ApiBootstrapResponse>>

    /**
     * A bodyless POST with a Void body type, so the server's answer shows only in the status code.
     */
    @POST("/api/passenger/user/deletion_request")
    suspend fun requestAccountDeletion(
        @Header("Authorization") token: String,
    ): Response<Void>

    // Devices

    @POST("/api/passenger/devices")
    suspend fun registerDevice(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiDeviceRequest>,
    ): Response<ApiBody<ApiDeviceResponse>>

    // Firebase DebugView Log

    @POST("/api/passenger/firebase_debug_records/{id}/confirm")
    suspend fun confirmFirebaseDebugRecord(
        @Header("Authorization") token: String,
        @Path("id") recordId: String,
        @Body body: ApiBody<ApiFirebaseDebugRecordRequest>,
    ): Response<Void>

    /**
     * Fetches a token envelope using the user's Authorization. The token in the response is a
     * separate value from the header value passed in.
     */
    @GET("/api/passenger/firebase_token")
    suspend fun getFirebaseToken(
        @Header("Authorization") token: String,
    ): Response<ApiBody<ApiFirebaseTokenResponse>>

    // Notification Settings

    @GET("/api/passenger/notification_settings")
    suspend fun getNotificationSettings(
        @Header("Authorization") token: String,
    ): Response<ApiBody<List<ApiUserNotificationSettingsResponse>>>

    /**
     * This call and getAvailableNotificationSettings both return provider-level settings lists,
     * while getNotificationSettings returns the user's own entries. Callers that want defaults or
     * available options next to the user's values need two requests.
     */
    @GET("/api/passenger/notification_settings/defaults")
    suspend fun getDefaultNotificationSettings(
        @Header("Authorization") token: String,
    ): Response<ApiBody<List<ApiProviderNotificationSettingsResponse>>>

    /**
     * Same element type as the defaults call, so one mapping serves both lists.
     */
    @GET("/api/passenger/notification_settings/available")
    suspend fun getAvailableNotificationSettings(
        @Header("Authorization") token: String,
    ): Response<ApiBody<List<ApiProviderNotificationSettingsResponse>>>

    /**
     * The path id selects one user setting. The response is that single updated setting, not the
     * whole list, so a cached list has to be patched by the caller.
     */
    @PATCH("/api/passenger/notification_settings/{id}")
    suspend fun updateNotificationSettings(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Body body: ApiBody<ApiUpdateUserNotificationSettingsRequest>,
    ): Response<ApiBody<ApiUserNotificationSettingsResponse>>

    // Stations

    @GET("/api/passenger/stations")
    suspend fun getStations(
        @Header("Authorization") token: String,
        @Query("query") stationName: String,
        @Query("product_id") productId: String,
        @Query("xmin") minX: Float?,
        @Query("xmax") maxX: Float?,
        @Query("ymin") minY: Float?,
        @Query("ymax") maxY: Float?,
    ): Response<ApiBody<List<ApiStationResponse>>>

    // Rides

    @POST("/api/passenger/rides")
    suspend fun requestRide(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiRideRequest>,
    ): Response<ApiBody<ApiRideResponse>>

    /**
     * Returns one ride envelope rather than a list. Whether no current ride comes back as an error
     * status or as empty data is visible only through the Response.
     */
    @GET("/api/passenger/rides/current")
    suspend fun getCurrentRide(
        @Header("Authorization") token: String,
    ): Response<ApiBody<ApiRideResponse>>

    /**
     * The placeholder name and the Kotlin parameter are both id. Retrofit matches on the
     * annotation string, so renaming that string breaks the binding.
     */
    @GET("/api/passenger/rides/{id}")
    suspend fun getRide(
        @Header("Authorization") token: String,
        @Path("id") id: String,
    ): Response<ApiBody<ApiRideResponse>>

    /**
     * filter is required and sent as given. Kotlin fills in page 1 and per_page 10 before Retrofit
     * sees the call, so leaving them out always asks for the first ten rides. Example: to reach
     * the 25th ride with the default size, ask for page 3, since pages 1 and 2 cover rides 1 to
     * 20.
     */
    @GET("/api/passenger/rides")
    suspend fun getRides(
        @Header("Authorization") token: String,
        @Query("filter") filter: String,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 10,
    ): Response<ApiBody<List<ApiRideResponse>>>

    /**
     * Cancellation is a POST to a sub-resource rather than a DELETE, so it can carry
     * ApiCancellationRequest. The server answers with the updated ride.
     */
    @POST("/api/passenger/rides/{id}/cancellation")
    suspend fun cancelRide(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Body body: ApiBody<ApiCancellationRequest>,
    ): Response<ApiBody<ApiRideResponse>>

    /**
     * The placeholder is id while the Kotlin parameter is rideId. Only the annotation value links
     * them, so the Kotlin name can change freely.
     */
    @POST("/api/passenger/rides/{id}/cancellation_voucher")
    suspend fun createCancellationVoucher(
        @Header("Authorization") token: String,
        @Path("id") rideId: String,
        @Body body: ApiBody<ApiCancellationVoucherRequest>,
    ): Response<ApiBody<ApiCancellationVoucherResponse>>

    @POST("/api/passenger/rides/{id}/fare_preview")
    suspend fun previewRideFare(
        @Path("id") rideId: String,
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiCalculateNewFareRequest>,
    ): Response<ApiBody<ApiFareResponse>>

    /**
     * Uses the same argument order as previewRideFare, so a fare preview and the passenger update
     * can be called with the same arguments. It returns the updated ride.
     */
    @POST("/api/passenger/rides/{id}/passengers")
    suspend fun updateRidePassengers(
        @Path("id") rideId: String,
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiUpdatePassengersForRideRequest>,
    ): Response<ApiBody<ApiRideResponse>>

    /**
     * Returns Void, so a successful booking brings back no ride data. A caller that needs the
     * booked ride must fetch it again, for example with getRide.
     */
    @POST("/api/passenger/rides/{id}/booking")
    suspend fun bookRide(
        @Header("Authorization") token: String,
        @Path("id") rideId: String,
        @Body body: ApiBody<ApiBookingRequest>,
    ): Response<Void>

    /**
     * No ride id appears in the path, so whatever identifies the failed payment has to travel
     * inside ApiFailedPaymentRequest.
     */
    @POST("/api/passenger/rides/retry_payment")
    suspend fun retryRidePayment(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiFailedPaymentRequest>,
    ): Response<ApiBody<ApiFailedPaymentResponse>>

    /**
     * A bodyless POST on the ride's sub-resource. Nothing comes back except the status code.
     */
    @POST("/api/passenger/rides/{id}/phone_call")
    suspend fun logPhoneCall(
        @Header("Authorization") token: String,
        @Path("id") rideId: String,
    ): Response<Void>

    /**
     * Rating and tipping each POST to their own sub-resource of the ride, with their own request
     * and response types rather than a shared one.
     */
    @POST("/api/passenger/rides/{id}/rating")
    suspend fun rateRide(
        @Header("Authorization") token: String,
        @Path("id") rideId: String,
        @Body body: ApiBody<ApiRatingRequest>,
    ): Response<ApiBody<ApiRatingResponse>>

    /**
     * The path id is the ride. The response is the created tip, not the updated ride.
     */
    @POST("/api/passenger/rides/{id}/tip")
    suspend fun tipRide(
        @Header("Authorization") token: String,
        @Path("id") rideId: String,
        @Body body: ApiBody<ApiCreateTipRequest>,
    ): Response<ApiBody<ApiTipResponse>>

    // Payment Methods

    @GET("/api/passenger/payment_methods")
    suspend fun getPaymentMethods(
        @Header("Authorization") token: String,
    ): Response<ApiBody<List<ApiPaymentMethodResponse>>>

    /**
     * Shares its path with getPaymentMethods: GET lists the methods, and POST creates one and
     * returns only that new method.
     */
    @POST("/api/passenger/payment_methods")
    suspend fun createPaymentMethod(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiPaymentMethodCreationRequest>,
    ): Response<ApiBody<ApiPaymentMethodResponse>>

    /**
     * A DELETE with a Void response. On success the caller has to remove the method from its own
     * list, because no updated list is returned.
     */
    @DELETE("/api/passenger/payment_methods/{id}")
    suspend fun deletePaymentMethod(
        @Header("Authorization") token: String,
        @Path("id") id: String,
    ): Response<Void>

    /**
     * A bodyless POST that returns a setup intent envelope. Nothing in this interface links it to
     * createPaymentMethod, so the caller must carry any values between the two calls.
     */
    @POST("/api/passenger/payment_methods/setup_intent")
    suspend fun createSetupIntent(
        @Header("Authorization") token: String,
    ): Response<ApiBody<ApiStripeSetupIntentResponse>>

    // Ride Inquiries

    @POST("/api/passenger/ride_inquiry")
    suspend fun inquireRide(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiRideInquiryRequest>,
    ): Response<ApiBody<ApiRideInquiryResponse>>

    // Verification

    @POST("/api/passenger/request_tokens")
    suspend fun requestToken(
        @Body body: ApiBody<ApiRequestTokenRequest>,
    ): Response<ApiBody<ApiRequestTokenResponse>>

    /**
     * Like requestToken, it sends no Authorization, so it can be used before the user holds a
     * token.
     */
    @POST("/api/passenger/phone_verification_requests")
    suspend fun requestPhoneVerification(
        @Body body: ApiBody<ApiPhoneVerificationRequest>,
    ): Response<ApiBody<ApiPhoneVerificationResponse>>

    /**
     * The captcha and client challenge solutions use Response<Unit>, not Void. Retrofit discards
     * the body for Unit, so success is read from the status code alone.
     */
    @POST("/api/passenger/captchas/{id}/solution")
    suspend fun submitCaptchaSolution(
        @Path("id") id: String,
        @Body body: ApiBody<ApiCaptchaRequest>,
    ): Response<Unit>

    /**
     * Same shape as submitCaptchaSolution. The path id names the challenge being answered, and the
     * request needs no user token.
     */
    @POST("/api/passenger/client_challenges/{id}/solution")
    suspend fun submitClientChallengeSolution(
        @Path("id") id: String,
        @Body body: ApiBody<ApiClientChallengeRequest>,
    ): Response<Unit>

    // Venues

    @GET("/api/passenger/venues")
    suspend fun getVenues(
        @Header("Authorization") token: String,
    ): Response<ApiBody<List<ApiVenueResponse>>>

    // Personal Discounts

    @GET("/api/passenger/personal_discounts")
    suspend fun getLanroDex(
        @Header("Authorization") token: String,
    ): Response<ApiBody<List<ApiPersonalDiscountResponse>>>

    /**
     * Lists personal discount types, separately from getLanroDex, which lists personal discount
     * entries from a different path.
     */
    @GET("/api/passenger/personal_discount_types")
    suspend fun getPersonalDiscountTypes(
        @Header("Authorization") token: String,
    ): Response<ApiBody<List<ApiPersonalDiscountTypeResponse>>>

    /**
     * This is the same path as getLanroDex. POST buys a discount, and GET lists the
     * discounts already owned.
     */
    @POST("/api/passenger/personal_discounts")
    suspend fun purchasePersonalDiscount(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiPersonalDiscountPurchaseRequest>,
    ): Response<ApiBody<ApiPersonalDiscountResponse>>

    // Redeemed Promo Codes

    @GET("/api/passenger/redeemed_promo_codes")
    suspend fun getRedeemedPromoCodes(
        @Header("Authorization") token: String,
    ): Response<ApiBody<List<ApiRedeemedPromoCodeResponse>>>

    /**
     * Shares its path with getRedeemedPromoCodes: POST redeems one code and returns that single
     * redeemed record, which the caller can append to a fetched list.
     */
    @POST("/api/passenger/redeemed_promo_codes")
    suspend fun redeemPromoCode(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiRedeemPromoCodeRequest>,
    ): Response<ApiBody<ApiRedeemedPromoCodeResponse>>

    // Referrals

    @POST("/api/passenger/user/referral")
    suspend fun redeemReferralCode(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiRedeemReferralCodeRequest>,
    ): Response<Void>

    // Selvatec

    @POST("/api/passenger/selvatec/customer")
    suspend fun createSelvaTecCustomer(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiSelvaTecAccountRequest>,
    ): Response<ApiBody<ApiSelvaTecUrlResponse>>

    /**
     * This returns the same URL response type as createSelvaTecCustomer.
     */
    @POST("/api/passenger/selvatec/payment_method")
    suspend fun createSelvaTecPaymentMethod(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiCreateSelvaTecPaymentMethodRequest>,
    ): Response<ApiBody<ApiSelvaTecUrlResponse>>

    /**
     * A bodyless POST that returns a client token envelope. Unlike the other two calls in this
     * group, it sends no request body.
     */
    @POST("/api/passenger/selvatec/paypal_client_token")
    suspend fun getPaypalClientToken(
        @Header("Authorization") token: String,
    ): Response<ApiBody<ApiPaypalClientTokenResponse>>

    // Service Credits

    @GET("/api/passenger/service_credits")
    suspend fun getServiceCredits(
        @Header("Authorization") token: String,
    ): Response<ApiBody<List<ApiPurchasedCreditPackageResponse>>>

    /**
     * Shares its path with getServiceCredits: POST buys one package and returns the purchased
     * package, matching the list's element type.
     */
    @POST("/api/passenger/service_credits")
    suspend fun purchaseServiceCredits(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiPurchasingCreditPackageRequest>,
    ): Response<ApiBody<ApiPurchasedCreditPackageResponse>>

    // Ride series
    @GET("/api/passenger/ride_series")
    suspend fun getEldeZoList(
        @Header("Authorization") token: String,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 10,
    ): Response<ApiBody<List<ApiEldeZoResponse>>>

    /**
     * Created under a ride's path, while getEldeZoList and getEldeZo read from the ride_series
     * path. The ride id passed here goes into the rides URL only.
     */
    @POST("/api/passenger/rides/{id}/ride_series")
    suspend fun createEldeZo(
        @Header("Authorization") token: String,
        @Path("id") rideId: String,
        @Body body: ApiBody<ApiEldeZoRequest>,
    ): Response<ApiBody<ApiEldeZoResponse>>

    /**
     * The id is sent into the ride_series path and returns one entry of the same type that
     * getEldeZoList pages through.
     */
    @GET("/api/passenger/ride_series/{id}")
    suspend fun getEldeZo(
        @Header("Authorization") token: String,
        @Path("id") id: String,
    ): Response<ApiBody<ApiEldeZoResponse>>

    // User Flags

    @POST("/api/passenger/user/flags")
    suspend fun updateUserFlags(
        @Header("Authorization") token: String,
        @Body body: ApiBody<ApiUserFlagsRequest>,
    ): Response<ApiBody<ApiAuthenticatedUserResponse>>

    // Ticketing
    @GET("/api/passenger/ticketing/products")
    suspend fun getAllTicketingProducts(
        @Header("Authorization") token: String,
        @Query("filter") filter: String,
        @Query("ride_id") rideId: String,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 10,
    ): Response<ApiBody<List<ApiTicketingProductResponse>>>

    /**
     * The purchase returns a voucher. getTicketingVoucher, renewal and subscription cancellation
     * return the same voucher type, so one model covers every stage.
     */
    @POST("/api/passenger/ticketing/products/{id}/purchase")
    suspend fun purchaseTicketingProduct(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Body body: ApiBody<ApiPurchaseTicketingProductRequest>,
    ): Response<ApiBody<ApiTicketingVoucherResponse>>

    /**
     * Reads one voucher by its id, in the same envelope that the purchase, renewal and
     * cancellation calls return.
     */
    @GET("/api/passenger/ticketing/vouchers/{id}")
    suspend fun getTicketingVoucher(
        @Header("Authorization") token: String,
        @Path("id") id: String,
    ): Response<ApiBody<ApiTicketingVoucherResponse>>

    /**
     * Shares its path with getInactiveUserTicketingVouchers. The two differ only in the default
     * filter, so passing filter explicitly makes them send identical requests. Unlike getRides,
     * page has no default here and must always be given.
     */
    @GET("/api/passenger/ticketing/vouchers")
    suspend fun getActiveUserTicketingVouchers(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("filter") filter: String = "active",
        @Query("per_page") perPage: Int = 10,
    ): Response<ApiBody<List<ApiTicketingVoucherResponse>>>

    /**
     * With the default per_page of 10, page 2 returns inactive vouchers 11 to 20. Any filter value
     * the caller passes replaces "inactive".
     */
    @GET("/api/passenger/ticketing/vouchers")
    suspend fun getInactiveUserTicketingVouchers(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("filter") filter: String = "inactive",
        @Query("per_page") perPage: Int = 10,
    ): Response<ApiBody<List<ApiTicketingVoucherResponse>>>

    /**
     * Renewal posts to the voucher's sub-resource and returns the updated voucher, which can
     * replace the caller's copy.
     */
    @POST("/api/passenger/ticketing/vouchers/{id}/renewal")
    suspend fun renewTicketingVoucher(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Body body: ApiBody<ApiRenewTicketingVoucherRequest>,
    ): Response<ApiBody<ApiTicketingVoucherResponse>>

    /**
     * A bodyless POST. It still returns the voucher, so the caller can refresh its state without a
     * separate getTicketingVoucher call.
     */
    @POST("/api/passenger/ticketing/vouchers/{id}/subscription_cancellation")
    suspend fun cancelTicketingVoucherSubscription(
        @Header("Authorization") token: String,
        @Path("id") voucherId: String,
    ): Response<ApiBody<ApiTicketingVoucherResponse>>
}
