/*
 * Implements ApiService by sending each request through the PassengerApi client iokiApi and
 * turning the Retrofit Response into a NetworkResult. Most methods only build the call from the
 * auth header, their arguments and a request wrapped in ApiBody, then hand it to the private
 * inline callApi. callApi checks the status, unwraps the body to the declared result type and maps
 * exceptions to failure results. purchaseTicketingProduct, cancelTicketingVoucherSubscription,
 * registerDevice and renewTicketingVoucher spell the same steps out inline, each for one fixed
 * type. Methods that send a header read authHeader at the moment their call is built, and every
 * non-2xx response goes to toFailure with the same ItemProvider and interceptor set.
 */
package app.api

import app.di2.ConfigStore
import api.client.ItemProvider
import app.payment10.ProductFilter
import app.payment10.RideFilterType
import com.dormeria.lib.api.v1.models.*
import java.time.Instant
import java.util.concurrent.CancellationException
import logging.LogLevel
import logging.Logger
import okhttp3.ResponseBody
import retrofit2.Response

// Wraps the raw API calls into NetworkResult values
class ApiRepositoryImpl(
    private val iokiApi: PassengerApi,
    private val apiErrorsParser: ItemProvider,
    private val authHeaderProvider: ConfigStore,
    private val interceptors: Set<SelectionPredicate>
) : ApiService {

    /**
     * This is a getter, not a stored value. authorizationHeader is read from authHeaderProvider on
     * each access, so a request carries whatever header the provider holds when its call is built,
     * without rebuilding this repository.
     */
    private val authHeader: String
        get() = authHeaderProvider.authorizationHeader
    /**
     * Writes out the callApi steps for one result type. On success the body is unwrapped to
     * ApiTicketingVoucherResponse, a non-2xx status is handed to toFailure, and thrown exceptions
     * become failure results. productId is passed as its own argument next to the wrapped request.
     */
    override suspend fun purchaseTicketingProduct(
        productId: String,
        request: ApiPurchaseTicketingProductRequest
    ): NetworkResult<ApiTicketingVoucherResponse> {
        // Everything below runs inside this try, including the IllegalArgumentException raised for
        // a body that can't be converted. So the method returns a failure value instead of
        // throwing, except on cancellation.
        return try {
            val response = iokiApi.purchaseTicketingProduct(
                authHeader,
                productId,
                ApiBody(request)
            )
            // isSuccessful holds for status codes 200 to 299. Any other status, for example 404,
            // skips body conversion and goes to toFailure.
            if (response.isSuccessful) {
                // The check keeps the URL string from being built when debug logging is off. When
                // it is on, the message is written through Logger.info.
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.info(this, "Successful: ${response.raw().request.url}")
                }
                // Typed as Any? so the when below can test each shape the body may have: the bare
                // result type, an ApiBody envelope or a raw ResponseBody.
                val body: Any? = response.body()
                // meta is only taken from an ApiBody envelope. A bare result or a raw body leaves
                // meta null.
                val meta = when (body) {
                    is ApiBody<*> -> body.meta
                    else -> null
                }
                // Branch order matters here. A body that already is the result type is used as it
                // is, before any envelope is opened. Inside an envelope, data must itself be an
                // ApiTicketingVoucherResponse.
                val data: ApiTicketingVoucherResponse? = when {
                    body == null -> null
                    body is ApiTicketingVoucherResponse -> body
                    body is ApiBody<*> -> when (val data = body.data) {
                        is ApiTicketingVoucherResponse -> data
                        else -> {
                            val resultClass = ApiTicketingVoucherResponse::class
                            if (resultClass == String::class) "$data" as ApiTicketingVoucherResponse else null
                        }
                    }
                    body is ResponseBody -> {
                        val resultClass = ApiTicketingVoucherResponse::class
                        when (resultClass) {
                            String::class -> body.string() as ApiTicketingVoucherResponse
                            ByteArray::class -> body.bytes() as ApiTicketingVoucherResponse
                            else -> null
                        }
                    }
                    else -> null
                }
                // A null body, or one in no accepted shape, ends here. The exception is caught
                // below and turned into a failure result by the same rule as network errors.
                if (data == null) {
                    throw IllegalArgumentException(
                        "Failed to convert body '$body' to type ${ApiTicketingVoucherResponse::class.java}"
                    )
                }
                // Success carries the unwrapped data together with the envelope's meta, which is
                // null for a bare body.
                NetworkResult.Success(data, meta)
            } else {
                response.toFailure(
                    apiErrorsParser,
                    interceptors
                )
            }
        } catch (e: Exception) {
            // Coroutine cancellation arrives as a CancellationException, which is an Exception. It
            // must therefore be rethrown before the mapping below; otherwise a cancelled caller
            // would receive a failure value and cancellation would not propagate.
            if (e is CancellationException) throw e
            // Exceptions for which isConnectivityError() holds become ConnectivityFailure.
            // Everything else, including the conversion error above, becomes GenericFailure, and
            // the exception is kept in both cases.
            if (e.isConnectivityError()) NetworkResult.Failure.ConnectivityFailure(e) else NetworkResult.Failure.GenericFailure(
                e
            )
        }
    }

    /**
     * Same inline steps as purchaseTicketingProduct, but no request body is sent, only the auth
     * header and voucherId.
     */
    override suspend fun cancelTicketingVoucherSubscription(voucherId: String): NetworkResult<ApiTicketingVoucherResponse> {
        return try {
            val response = iokiApi.cancelTicketingVoucherSubscription(
                authHeader,
                voucherId
            )
            if (response.isSuccessful) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.info(this, "Successful: ${response.raw().request.url}")
                }
                val body: Any? = response.body()
                val meta = when (body) {
                    is ApiBody<*> -> body.meta
                    else -> null
                }
                val data: ApiTicketingVoucherResponse? = when {
                    body == null -> null
                    body is ApiTicketingVoucherResponse -> body
                    body is ApiBody<*> -> when (val data = body.data) {
                        is ApiTicketingVoucherResponse -> data
                        else -> {
                            val resultClass = ApiTicketingVoucherResponse::class
                            if (resultClass == String::class) "$data" as ApiTicketingVoucherResponse else null
                        }
                    }
                    body is ResponseBody -> {
                        val resultClass = ApiTicketingVoucherResponse::class
                        when (resultClass) {
                            String::class -> body.string() as ApiTicketingVoucherResponse
                            ByteArray::class -> body.bytes() as ApiTicketingVoucherResponse
                            else -> null
                        }
                    }
                    else -> null
                }
                // Retrofit gives a null body for a 204 response. For this fixed non-Unit type that
                // ends here as a failure, whereas callApi with a Unit result would report success.
                if (data == null) {
                    throw IllegalArgumentException(
                        "Failed to convert body '$body' to type ${ApiTicketingVoucherResponse::class.java}"
                    )
                }
                NetworkResult.Success(data, meta)
            } else {
                response.toFailure(
                    apiErrorsParser,
                    interceptors
                )
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (e.isConnectivityError()) NetworkResult.Failure.ConnectivityFailure(e) else NetworkResult.Failure.GenericFailure(
                e
            )
        }
    }

    /**
     * Same inline steps for ApiDeviceResponse. The device request is wrapped in ApiBody before
     * sending, and the response must unwrap to ApiDeviceResponse.
     */
    override suspend fun registerDevice(request: ApiDeviceRequest): NetworkResult<ApiDeviceResponse> {
        return try {
            val response = iokiApi.registerDevice(
                authHeader,
                ApiBody(request)
            )
            if (response.isSuccessful) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.info(this, "Successful: ${response.raw().request.url}")
                }
                val body: Any? = response.body()
                val meta = when (body) {
                    is ApiBody<*> -> body.meta
                    else -> null
                }
                val data: ApiDeviceResponse? = when {
                    body == null -> null
                    body is ApiDeviceResponse -> body
                    body is ApiBody<*> -> when (val data = body.data) {
                        is ApiDeviceResponse -> data
                        else -> {
                            val resultClass = ApiDeviceResponse::class
                            if (resultClass == String::class) "$data" as ApiDeviceResponse else null
                        }
                    }
                    body is ResponseBody -> {
                        val resultClass = ApiDeviceResponse::class
                        when (resultClass) {
                            String::class -> body.string() as ApiDeviceResponse
                            ByteArray::class -> body.bytes() as ApiDeviceResponse
                            else -> null
                        }
                    }
                    else -> null
                }
                if (data == null) {
                    throw IllegalArgumentException(
                        "Failed to convert body '$body' to type ${ApiDeviceResponse::class.java}"
                    )
                }
                NetworkResult.Success(data, meta)
            } else {
                response.toFailure(
                    apiErrorsParser,
                    interceptors
                )
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (e.isConnectivityError()) NetworkResult.Failure.ConnectivityFailure(e) else NetworkResult.Failure.GenericFailure(
                e
            )
        }
    }

    /**
     * Same inline steps again. voucherId and the wrapped renewal request go out with the auth
     * header, and the body must unwrap to ApiTicketingVoucherResponse.
     */
    override suspend fun renewTicketingVoucher(
        voucherId: String,
        request: ApiRenewTicketingVoucherRequest
    ): NetworkResult<ApiTicketingVoucherResponse> {
        return try {
            val response = iokiApi.renewTicketingVoucher(
                authHeader,
                voucherId,
                ApiBody(request)
            )
            if (response.isSuccessful) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.info(this, "Successful: ${response.raw().request.url}")
                }
                val body: Any? = response.body()
                val meta = when (body) {
                    is ApiBody<*> -> body.meta
                    else -> null
                }
                val data: ApiTicketingVoucherResponse? = when {
                    body == null -> null
                    body is ApiTicketingVoucherResponse -> body
                    body is ApiBody<*> -> when (val data = body.data) {
                        is ApiTicketingVoucherResponse -> data
                        else -> {
                            val resultClass = ApiTicketingVoucherResponse::class
                            if (resultClass == String::class) "$data" as ApiTicketingVoucherResponse else null
                        }
                    }
                    body is ResponseBody -> {
                        val resultClass = ApiTicketingVoucherResponse::class
                        when (resultClass) {
                            String::class -> body.string() as ApiTicketingVoucherResponse
                            ByteArray::class -> body.bytes() as ApiTicketingVoucherResponse
                            else -> null
                        }
                    }
                    else -> null
                }
                if (data == null) {
                    throw IllegalArgumentException(
                        "Failed to convert body '$body' to type ${ApiTicketingVoucherResponse::class.java}"
                    )
                }
                NetworkResult.Success(data, meta)
            } else {
                response.toFailure(
                    apiErrorsParser,
                    interceptors
                )
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (e.isConnectivityError()) NetworkResult.Failure.ConnectivityFailure(e) else NetworkResult.Failure.GenericFailure(
                e
            )
        }
    }

    /**
     * From here on, each method only builds its call. callApi infers T from the declared return
     * type (here ApiRideResponse) and does the status check, unwrapping and error mapping.
     */
    override suspend fun getCurrentRide(): NetworkResult<ApiRideResponse> = callApi {
        iokiApi.getCurrentRide(authHeader)
    }

    /**
     * Unlike the other calls, this one sends no auth header: the captcha is solved before login.
     */
    override suspend fun verifyCaptcha(id: String, request: ApiCaptchaRequest): NetworkResult<Unit> = callApi {
        iokiApi.submitCaptchaSolution(id, ApiBody(request))
    }

    override suspend fun getCurrentUser(): NetworkResult<ApiBootstrapResponse> = callApi {
        iokiApi.getBootstrap(authHeader)
    }

    /**
     * Only the header is sent. Because the result is Unit, callApi also accepts an empty body or
     * an envelope without data as success.
     */
    override suspend fun updateUserLanguage(): NetworkResult<Unit> = callApi {
        iokiApi.updateUserLanguage(authHeader)
    }

    /**
     * The request always uses the "selvatec" type, and the first Details field is left null. Only
     * nonce and deviceData come from the caller.
     */
    override suspend fun addSelvaTecPaymentMethod(nonce: String, deviceData: String): NetworkResult<ApiPaymentMethodResponse> = callApi {
        val request = ApiPaymentMethodCreationRequest(
            "selvatec",
            ApiPaymentMethodCreationRequest.Details(
                null,
                nonce,
                deviceData,
            ),
        )
        // Shares createPaymentMethod with addStripePaymentMethod. Only the provider string and
        // which Details field carries a value differ between the two.
        iokiApi.createPaymentMethod(authHeader, ApiBody(request))
    }

    override suspend fun purchasePersonalDiscount(request: ApiPersonalDiscountPurchaseRequest): NetworkResult<ApiPersonalDiscountResponse> = callApi {
        iokiApi.purchasePersonalDiscount(authHeader, ApiBody(request))
    }

    /**
     * For list results, the type check in callApi sees only the List class. The elements are not
     * checked against ApiPurchasedCreditPackageResponse at that point.
     */
    override suspend fun getCreditPackages(): NetworkResult<List<ApiPurchasedCreditPackageResponse>> = callApi {
        iokiApi.getServiceCredits(authHeader)
    }

    override suspend fun redeemPromoCode(request: ApiRedeemPromoCodeRequest): NetworkResult<ApiRedeemedPromoCodeResponse> = callApi {
        iokiApi.redeemPromoCode(authHeader, ApiBody(request))
    }

    override suspend fun redeemReferralCode(code: String): NetworkResult<Unit> = callApi {
        // The single code is wrapped twice: first in ApiRedeemReferralCodeRequest, then in the
        // ApiBody envelope that each request body in this class uses.
        iokiApi.redeemReferralCode(authHeader, ApiBody(ApiRedeemReferralCodeRequest(code)))
    }

    override suspend fun purchaseCreditPackage(
        request: ApiPurchasingCreditPackageRequest,
    ): NetworkResult<ApiPurchasedCreditPackageResponse> = callApi {
        iokiApi.purchaseServiceCredits(authHeader, ApiBody(request))
    }

    override suspend fun updateRideStop(
        filter: RideFilterType,
        page: Int,
    ): NetworkResult<List<ApiRideResponse>> = callApi {
        // Only the filter's API value and page are passed on, so paging is left to the endpoint.
        iokiApi.getRides(authHeader, filter.apiValue, page)
    }

    override suspend fun createCancellationVoucher(
        id: String,
        request: ApiCancellationVoucherRequest,
    ): NetworkResult<ApiCancellationVoucherResponse> = callApi {
        iokiApi.createCancellationVoucher(authHeader, id, ApiBody(request))
    }

    override suspend fun getVenues(): NetworkResult<List<ApiVenueResponse>> = callApi {
        iokiApi.getVenues(authHeader)
    }

    override suspend fun cancelRide(
        rideId: String,
        request: ApiCancellationRequest,
    ): NetworkResult<ApiRideResponse> = callApi {
        iokiApi.cancelRide(authHeader, rideId, ApiBody(data = request))
    }

    override suspend fun getStations(request: ApiStationsRequest): NetworkResult<List<ApiStationResponse>> = callApi {
        // The request object itself is not sent. Its query, productId and the bounds xmin, xmax,
        // ymin and ymax go to getStations as separate arguments, in that order.
        iokiApi.getStations(
            authHeader, request.query, request.productId, request.xmin,
            request.xmax, request.ymin, request.ymax
        )
    }

    override suspend fun logout(): NetworkResult<ApiMarketingResponse> = callApi {
        iokiApi.rejectMarketing(authHeader)
    }

    override suspend fun getFirebaseToken(): NetworkResult<ApiFirebaseTokenResponse> = callApi {
        iokiApi.getFirebaseToken(authHeader)
    }

    override suspend fun getInactiveTicketingVouchers(page: Int): NetworkResult<List<ApiTicketingVoucherResponse>> = callApi {
        iokiApi.getInactiveUserTicketingVouchers(authHeader, page)
    }

    override suspend fun createSetupIntent(): NetworkResult<ApiStripeSetupIntentResponse> = callApi {
        iokiApi.createSetupIntent(authHeader)
    }

    override suspend fun getUserProfile(): NetworkResult<ApiAuthenticatedUserResponse> = callApi {
        iokiApi.getUser(authHeader)
    }

    /**
     * The client info endpoint needs no session, so no auth header is sent.
     */
    override suspend fun getClientInfo(): NetworkResult<ApiClientInfoResponse> = callApi {
        iokiApi.getClientInfo()
    }

    override suspend fun getRide(eldeZoId: String): NetworkResult<ApiEldeZoResponse> = callApi {
        iokiApi.getEldeZo(authHeader, eldeZoId)
    }

    override suspend fun getPersonalDiscountTypes(): NetworkResult<List<ApiPersonalDiscountTypeResponse>> = callApi {
        iokiApi.getPersonalDiscountTypes(authHeader)
    }

    override suspend fun createRideInquiry(request: ApiRideInquiryRequest): NetworkResult<ApiRideInquiryResponse> = callApi {
        iokiApi.inquireRide(authHeader, ApiBody(request))
    }

    override suspend fun updateUser(request: ApiUpdateUserRequest): NetworkResult<ApiAuthenticatedUserResponse> = callApi {
        iokiApi.updateUser(authHeader, ApiBody(request))
    }

    override suspend fun getSchedulesFromUrl(url: String, instant: Instant): NetworkResult<List<ApiScheduleResponse>> = callApi {
        // url and instant are passed through unchanged with the auth header; nothing in this
        // method checks or builds the url.
        iokiApi.getSchedulesFromUrl(authHeader, url, instant)
    }

    override suspend fun getRedeemedPromoCodes(): NetworkResult<List<ApiRedeemedPromoCodeResponse>> = callApi {
        iokiApi.getRedeemedPromoCodes(authHeader)
    }

    override suspend fun requestAccountDeletion(): NetworkResult<Unit> = callApi {
        iokiApi.requestAccountDeletion(authHeader)
    }

    override suspend fun bookRide(bookingId: String, body: ApiBookingRequest): NetworkResult<Unit> = callApi {
        iokiApi.bookRide(authHeader, bookingId, ApiBody(data = body))
    }

    override suspend fun getEldeZoOccurrences(
        bookingId: String,
        passengers: List<ApiPassengerSelectionRequest>,
        passengerVersion: Int,
        paymentVersion: Int,
        source: String?,
    ): NetworkResult<ApiRideResponse> = callApi {
        // Argument order differs here, with bookingId placed before authHeader. The passengers,
        // both version numbers and the optional source go into one
        // ApiUpdatePassengersForRideRequest, and a null source is passed on as null.
        iokiApi.updateRidePassengers(
            bookingId,
            authHeader,
            ApiBody(data = ApiUpdatePassengersForRideRequest(passengers, passengerVersion, paymentVersion, source)),
        )
    }

    override suspend fun rateRide(bookingId: String, body: ApiRatingRequest): NetworkResult<ApiRatingResponse> = callApi {
        iokiApi.rateRide(authHeader, bookingId, ApiBody(data = body))
    }

    override suspend fun getAllTicketingProducts(
        filter: ProductFilter,
        accessToken: String,
        page: Int,
    ): NetworkResult<List<ApiTicketingProductResponse>> = callApi {
        // Two credentials go out. After authHeader come the filter's apiValue, then the caller's
        // accessToken, then page.
        iokiApi.getAllTicketingProducts(authHeader, filter.apiValue, accessToken, page)
    }

    override suspend fun updateNotificationSettings(
        request: ApiUpdateUserNotificationSettingsRequest,
        userId: String,
    ): NetworkResult<ApiUserNotificationSettingsResponse> = callApi {
        // userId is passed after the header, separate from the wrapped settings request.
        iokiApi.updateNotificationSettings(authHeader, userId, ApiBody(request))
    }

    /**
     * Approving marketing answers with the user wrapped in a marketing response.
     */
    override suspend fun getMe(): NetworkResult<ApiMarketingResponse> = callApi {
        iokiApi.approveMarketing(authHeader)
    }

    override suspend fun getPaypalClientToken(): NetworkResult<ApiPaypalClientTokenResponse> = callApi {
        iokiApi.getPaypalClientToken(authHeader)
    }

    override suspend fun getPaymentMethods(): NetworkResult<List<ApiPaymentMethodResponse>> = callApi {
        iokiApi.getPaymentMethods(authHeader)
    }

    /**
     * This only calls previewRideFare: it returns the fare for the ride with the given passengers
     * and does not itself change the ride.
     */
    override suspend fun calculateFare(
        rideId: String,
        passengers: List<ApiPassengerSelectionRequest>,
    ): NetworkResult<ApiFareResponse> = callApi {
        // rideId comes before authHeader, the same order as in updateRidePassengers.
        iokiApi.previewRideFare(rideId, authHeader, ApiBody(ApiCalculateNewFareRequest(passengers)))
    }

    override suspend fun updateUserFlags(body: ApiUserFlagsRequest): NetworkResult<ApiAuthenticatedUserResponse> = callApi {
        iokiApi.updateUserFlags(authHeader, ApiBody(body))
    }

    override suspend fun signUp(request: ApiSignUpRequest): NetworkResult<ApiAuthenticatedUserResponse> = callApi {
        iokiApi.signUp(authHeader, ApiBody(request))
    }

    override suspend fun requestClientChallenge(id: String, body: ApiClientChallengeRequest): NetworkResult<Unit> = callApi {
        // Like verifyCaptcha, this call sends no auth header, only id and the wrapped body. With a
        // Unit result, an empty response body counts as success.
        iokiApi.submitClientChallengeSolution(id, ApiBody(body))
    }

    override suspend fun getActiveTicketingVouchers(page: Int): NetworkResult<List<ApiTicketingVoucherResponse>> = callApi {
        iokiApi.getActiveUserTicketingVouchers(authHeader, page)
    }

    override suspend fun getEldeZo(page: Int): NetworkResult<List<ApiEldeZoResponse>> = callApi {
        iokiApi.getEldeZoList(authHeader, page)
    }

    override suspend fun getRideStatus(rideId: String): NetworkResult<ApiRideResponse> = callApi {
        iokiApi.getRide(authHeader, rideId)
    }

    override suspend fun deletePaymentMethod(paymentMethodId: String): NetworkResult<Unit> = callApi {
        // The result is Unit, so a response without a body converts to Success(Unit) with null
        // meta.
        iokiApi.deletePaymentMethod(authHeader, paymentMethodId)
    }

    override suspend fun retryFailedPayment(request: ApiFailedPaymentRequest): NetworkResult<ApiFailedPaymentResponse> = callApi {
        iokiApi.retryRidePayment(authHeader, ApiBody(request))
    }

    override suspend fun addStripePaymentMethod(paymentTokenId: String): NetworkResult<ApiPaymentMethodResponse> = callApi {
        // Registers the given Stripe token as a new payment method; the request always names
        // "stripe" as provider, and the two trailing detail fields are left null.
        val request = ApiPaymentMethodCreationRequest(
            "stripe",
            ApiPaymentMethodCreationRequest.Details(
                paymentTokenId,
                null,
                null,
            ),
        )
        iokiApi.createPaymentMethod(authHeader, ApiBody(request))
    }

    override suspend fun getCreditBalance(): NetworkResult<List<ApiPersonalDiscountResponse>> = callApi {
        // The list result goes through the same callApi conversion, so only the List class is
        // checked, not each ApiPersonalDiscountResponse element.
        iokiApi.getLanroDex(authHeader)
    }

    override suspend fun createEldeZo(
        rideId: String,
        request: ApiEldeZoRequest,
    ): NetworkResult<ApiEldeZoResponse> = callApi {
        iokiApi.createEldeZo(authHeader, rideId, ApiBody(request))
    }

    /**
     * This request carries no auth header, unlike most calls in this class, so it can run
     * without a session.
     */
    override suspend fun verifyPhone(request: ApiPhoneVerificationRequest): NetworkResult<ApiPhoneVerificationResponse> = callApi {
        iokiApi.requestPhoneVerification(ApiBody(request))
    }

    override suspend fun logPhoneCall(callId: String): NetworkResult<Unit> = callApi {
        iokiApi.logPhoneCall(authHeader, callId)
    }

    override suspend fun createSelvaTecCustomer(request: ApiSelvaTecAccountRequest): NetworkResult<ApiSelvaTecUrlResponse> = callApi {
        iokiApi.createSelvaTecCustomer(authHeader, ApiBody(request))
    }

    /**
     * The request type is written fully qualified, although the models package is star-imported.
     * Both forms name the same class.
     */
    override suspend fun getSelvaTecUrl(
        request: com.dormeria.lib.api.v1.models.ApiCreateSelvaTecPaymentMethodRequest,
    ): NetworkResult<ApiSelvaTecUrlResponse> = callApi {
        iokiApi.createSelvaTecPaymentMethod(authHeader, ApiBody(request))
    }

    override suspend fun getTicketingVoucher(voucherId: String): NetworkResult<ApiTicketingVoucherResponse> = callApi {
        iokiApi.getTicketingVoucher(authHeader, voucherId)
    }

    override suspend fun updatePhoneNumber(request: ApiUpdatePhoneNumberRequest): NetworkResult<ApiAuthenticatedUserResponse> = callApi {
        // Like updateUser, this answers with an ApiAuthenticatedUserResponse, unwrapped from the
        // envelope by callApi.
        iokiApi.updatePhoneNumber(authHeader, ApiBody(request))
    }

    /**
     * The token is requested before any session exists, so no auth header is sent.
     */
    override suspend fun requestToken(request: ApiRequestTokenRequest): NetworkResult<ApiRequestTokenResponse> = callApi {
        iokiApi.requestToken(ApiBody(request))
    }

    override suspend fun createRide(request: ApiRideRequest): NetworkResult<ApiRideResponse> = callApi {
        iokiApi.requestRide(authHeader, ApiBody(request))
    }

    override suspend fun createRideTip(rideId: String, request: ApiCreateTipRequest): NetworkResult<ApiTipResponse> = callApi {
        // rideId and the wrapped tip request go out with the header, and the response must unwrap
        // to ApiTipResponse.
        iokiApi.tipRide(authHeader, rideId, ApiBody(request))
    }

    override suspend fun getDiscounts(): NetworkResult<List<ApiPaymentMethodResponse>> = callApi {
        iokiApi.getPaymentMethods(authHeader)
    }

    override suspend fun getNotificationSettings(): NetworkResult<List<ApiUserNotificationSettingsResponse>> = callApi {
        iokiApi.getNotificationSettings(authHeader)
    }

    override suspend fun getAvailableNotificationSettings(): NetworkResult<List<ApiProviderNotificationSettingsResponse>> = callApi {
        iokiApi.getAvailableNotificationSettings(authHeader)
    }

    override suspend fun getDefaultNotificationSettings(): NetworkResult<List<ApiProviderNotificationSettingsResponse>> = callApi {
        iokiApi.getDefaultNotificationSettings(authHeader)
    }

    override suspend fun postFirebaseDebugRecord(
        debugId: String,
        body: ApiFirebaseDebugRecordRequest,
    ): NetworkResult<Unit> = callApi {
        // debugId is sent next to the wrapped record. With a Unit result, a missing body or an
        // envelope with null data counts as success.
        iokiApi.confirmFirebaseDebugRecord(authHeader, debugId, ApiBody(body))
    }

    /**
     * Runs the request and converts a successful response body to [T].
     * Failed responses and thrown exceptions are turned into failure results;
     * cancellation is passed on.
     */
    private suspend inline fun <reified T : Any> callApi(crossinline block: suspend () -> Response<*>): NetworkResult<T> {
        // The try covers both the call and the conversion, so the exception from requireNotNull
        // below is also mapped to a failure result.
        return try {
            val response = block()

            if (response.isSuccessful) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    // Unlike the four inline methods, this path logs through Logger.debug.
                    Logger.debug(this, "Successful: ${response.raw().request.url}")
                }
                val body = response.body()
                // as? yields null for anything but an envelope, so meta is null for a bare or raw
                // body.
                val meta = (body as? ApiBody<*>)?.meta
                // T is reified, so `is T` and T::class.java are real runtime checks on the
                // declared result type. Worked cases: a null body with T = Unit gives Unit, while
                // a null body with T = ApiRideResponse gives null and then fails.
                val converted: T? = when (body) {
                    // `Unit as? T` is Unit only when T is Unit; for any other T it is null.
                    null -> Unit as? T
                    is T -> body
                    is ApiBody<*> -> when {
                        body.data is T -> body.data as T
                        // An envelope without data still counts as success for Unit results.
                        body.data == null -> Unit as? T
                        // Last resort for String results: non-string data is converted with
                        // toString(), so an Int 42 becomes "42".
                        T::class.java == String::class.java -> body.data.toString() as T
                        else -> null
                    }
                    is ResponseBody -> when {
                        // string() and bytes() read the raw stream to its end, so the body can
                        // only be read once here.
                        T::class.java == String::class.java -> body.string() as T
                        T::class.java == ByteArray::class.java -> body.bytes() as T
                        else -> null
                    }
                    else -> null
                }
                // requireNotNull throws IllegalArgumentException with this message. The catch
                // below turns it into a failure value, so callers never see the exception.
                val result = requireNotNull(converted) { "Failed to convert body '$body' to type ${T::class.java}" }
                NetworkResult.Success(result, meta)
            } else {
                response.toFailure(apiErrorsParser, interceptors)
            }
        } catch (ce: CancellationException) {
            // Must come before the catch for Exception. CancellationException is a subtype of
            // Exception and would otherwise be caught there.
            throw ce
        } catch (e: Exception) {
            // Same mapping as the inline methods: isConnectivityError() selects
            // ConnectivityFailure, and all other exceptions, conversion errors included, become
            // GenericFailure.
            if (e.isConnectivityError()) NetworkResult.Failure.ConnectivityFailure(e) else NetworkResult.Failure.GenericFailure(e)
        }
    }
}
