package app.api4

import app.api.ApiService
import app.payment10.ApiRequest
import app.payment10.ProductFilter
import app.payment10.RideFilterType
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiCancellationRequest
import com.dormeria.lib.api.v1.models.ApiCancellationVoucherRequest
import com.dormeria.lib.api.v1.models.ApiCaptchaRequest
import com.dormeria.lib.api.v1.models.ApiClientChallengeRequest
import com.dormeria.lib.api.v1.models.ApiCreateTipRequest
import com.dormeria.lib.api.v1.models.ApiDeviceRequest
import com.dormeria.lib.api.v1.models.ApiFailedPaymentRequest
import com.dormeria.lib.api.v1.models.ApiFirebaseDebugRecordRequest
import com.dormeria.lib.api.v1.models.ApiSelvaTecAccountRequest
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountPurchaseRequest
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiPurchaseTicketingProductRequest
import com.dormeria.lib.api.v1.models.ApiPurchasingCreditPackageRequest
import com.dormeria.lib.api.v1.models.ApiRatingRequest
import com.dormeria.lib.api.v1.models.ApiRedeemPromoCodeRequest
import com.dormeria.lib.api.v1.models.ApiRenewTicketingVoucherRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiRideInquiryRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.lib.api.v1.models.ApiEldeZoRequest
import com.dormeria.lib.api.v1.models.ApiStationsRequest
import com.dormeria.lib.api.v1.models.ApiUpdateUserNotificationSettingsRequest
import com.dormeria.lib.api.v1.models.ApiUserFlagsRequest
import java.time.Instant

/** Forwards every call to the wrapped [service]. */
abstract class UserServiceBase(protected val service: ApiService) : ApiService {
    /**
     * id may be null and is forwarded as null; no default or check is applied here.
     */
    override suspend fun purchaseTicketingProduct(
        id: String?,
        request: ApiPurchaseTicketingProductRequest
    ): ApiPaymentRequirementResponse {
        return service.purchaseTicketingProduct(id, request)
    }

    override suspend fun deletePaymentMethod(id: String): Unit {
        return service.deletePaymentMethod(id)
    }

    override suspend fun registerDevice(request: ApiDeviceRequest): Unit {
        return service.registerDevice(request)
    }

    override suspend fun renewTicketingVoucher(
        id: String,
        request: ApiRenewTicketingVoucherRequest
    ): ApiPaymentRequirementResponse {
        return service.renewTicketingVoucher(id, request)
    }

    override suspend fun fetchCurrentUser(): ApiCurrentUserResponse {
        return service.fetchCurrentUser()
    }

    override suspend fun submitCaptcha(id: String, request: ApiCaptchaRequest): Unit {
        return service.submitCaptcha(id, request)
    }

    override suspend fun fetchConfig(): ApiConfigResponse {
        return service.fetchConfig()
    }

    override suspend fun fetchSettings(): ApiCustomerSettingsResponse {
        return service.fetchSettings()
    }

    /**
     * locale is passed as given; no fallback locale is chosen here.
     */
    override suspend fun fetchRideStatus(
        id: String,
        locale: String
    ): ApiMobileRideStatusResponse {
        return service.fetchRideStatus(id, locale)
    }

    override suspend fun purchasePersonalDiscount(request: ApiPersonalDiscountPurchaseRequest): Unit {
        return service.purchasePersonalDiscount(request)
    }

    override suspend fun fetchPaymentMethods(): ApiPaymentMethodsResponse {
        return service.fetchPaymentMethods()
    }

    override suspend fun redeemPromoCode(request: ApiRedeemPromoCodeRequest): ApiActivatedPromoCodeResponse {
        return service.redeemPromoCode(request)
    }

    /**
     * A null result from the delegate is passed through; no fallback is fetched here, so callers
     * handle it.
     */
    override suspend fun getRideDetails(id: String): complete_ride.ActionGroup? {
        return service.getRideDetails(id)
    }

    override suspend fun purchaseCreditPackage(request: ApiPurchasingCreditPackageRequest): Unit {
        return service.purchaseCreditPackage(request)
    }

    /**
     * page is forwarded without range checks; zero or negative values reach the delegate as given.
     */
    override suspend fun fetchRidesByFilter(
        filterType: RideFilterType,
        page: Int
    ): list_rides.ActionGroup {
        return service.fetchRidesByFilter(filterType, page)
    }

    override suspend fun cancelVoucher(
        id: String,
        request: ApiCancellationVoucherRequest
    ): Unit {
        return service.cancelVoucher(id, request)
    }

    override suspend fun fetchAccount(): ApiCustomerInformationResponse {
        return service.fetchAccount()
    }

    override suspend fun cancelRide(
        id: String,
        request: ApiCancellationRequest
    ): ApiCancellationResponse {
        return service.cancelRide(id, request)
    }

    override suspend fun fetchStations(request: ApiStationsRequest): ApiStationsResponse {
        return service.fetchStations(request)
    }

    override suspend fun fetchProfile(): ApiProfileResponse {
        return service.fetchProfile()
    }

    /**
     * As with fetchRidesByFilter, page is not validated here.
     */
    override suspend fun fetchRideHistory(page: Int): ApiRideHistoryResponse {
        return service.fetchRideHistory(page)
    }

    /**
     * Like every call here, exceptions and cancellation from the delegate propagate unchanged;
     * nothing is caught.
     */
    override suspend fun logout(): Unit {
        return service.logout()
    }

    override suspend fun fetchTerms(): ApiTermsResponse {
        return service.fetchTerms()
    }

    override suspend fun fetchReceipt(id: String): ApiRideReceiptResponse {
        return service.fetchReceipt(id)
    }

    override suspend fun fetchAppInfo(): ApiAppInformationResponse {
        return service.fetchAppInfo()
    }

    override suspend fun inquireRide(request: ApiRideInquiryRequest): ApiPriceCalculationRequestResponse {
        return service.inquireRide(request)
    }

    /**
     * lastFetchedOn is passed on as an Instant; any conversion to a wire format happens in the
     * delegate.
     */
    override suspend fun fetchRides(
        filter: String,
        lastFetchedOn: Instant
    ): list_rides.ActionGroup {
        return service.fetchRides(filter, lastFetchedOn)
    }

    /**
     * Token calls are plain forwards: no caching, retry or locking happens here, so concurrent
     * refreshes all reach the delegate.
     */
    override suspend fun refreshToken(): TokenChangeResponse {
        return service.refreshToken()
    }

    override suspend fun fetchPromotions(): ApiActivePromoCodeResponse {
        return service.fetchPromotions()
    }

    /**
     * idempotencyKey is forwarded as given; this layer never generates one, so a retry keeps its
     * key only if the caller reuses it.
     */
    override suspend fun createBooking(
        idempotencyKey: String,
        request: ApiBookingRequest
    ): ApiBookingResponse {
        return service.createBooking(idempotencyKey, request)
    }

    /**
     * offset, limit and query are forwarded unchanged; an empty states list or query is passed as
     * is, not replaced with a default.
     */
    override suspend fun searchRides(
        descriptionLocale: String,
        states: List<RideState>,
        offset: Int,
        limit: Int,
        query: String
    ): ApiRidesSearchResponse {
        return service.searchRides(descriptionLocale, states, offset, limit, query)
    }

    override suspend fun rateRide(id: String, request: ApiRatingRequest): Unit {
        return service.rateRide(id, request)
    }

    /**
     * pagesize goes through as given; no bound is applied here.
     */
    override suspend fun fetchProducts(
        filter: ProductFilter,
        country: String,
        pagesize: Int
    ): ApiProductsResponse {
        return service.fetchProducts(filter, country, pagesize)
    }

    /**
     * include is forwarded as a raw string; this layer neither builds nor checks it.
     */
    override suspend fun updateNotificationSettings(
        request: ApiUpdateUserNotificationSettingsRequest,
        include: String
    ): ApiUserNotificationSettingsResponse {
        return service.updateNotificationSettings(request, include)
    }

    override suspend fun fetchCountries(): ApiCountriesResponse {
        return service.fetchCountries()
    }

    override suspend fun fetchSessions(): ApiSessionsResponse {
        return service.fetchSessions()
    }

    /**
     * rideIds is forwarded as given; an empty list still results in a delegate call.
     */
    override suspend fun fetchRidesByIds(
        descriptionLocale: String,
        rideIds: List<String>
    ): search_rides_by_ids.ActionGroup {
        return service.fetchRidesByIds(descriptionLocale, rideIds)
    }

    override suspend fun createRide(request: ApiRideRequest): ApiPaymentRequirementResponse {
        return service.createRide(request)
    }

    override suspend fun fetchCredentials(): ApiCredentialsResponse {
        return service.fetchCredentials()
    }

    override suspend fun fetchVersion(): ApiVersionResponse {
        return service.fetchVersion()
    }

    override suspend fun recordFirebaseDebug(
        fid: String,
        request: ApiFirebaseDebugRecordRequest
    ): Unit {
        return service.recordFirebaseDebug(fid, request)
    }

    override suspend fun sendRequest(request: ApiRequest): Unit {
        return service.sendRequest(request)
    }

    override suspend fun updateUserFlags(request: ApiUserFlagsRequest): Unit {
        return service.updateUserFlags(request)
    }

    override suspend fun solveChallenge(id: String, request: ApiClientChallengeRequest): Unit {
        return service.solveChallenge(id, request)
    }

    /**
     * currentDateTime is an Int and is forwarded without conversion.
     */
    override suspend fun fetchEldeZo(currentDateTime: Int): ride_series.ActionGroup {
        return service.fetchEldeZo(currentDateTime)
    }

    override suspend fun fetchNotificationsPage(page: Int): ApiNotificationsResponse {
        return service.fetchNotificationsPage(page)
    }

    override suspend fun fetchVehicle(vehicleId: String): ApiVehicleDetailsResponse {
        return service.fetchVehicle(vehicleId)
    }

    override suspend fun fetchRideState(id: String): ApiMobileRideStateResponse {
        return service.fetchRideState(id)
    }

    override suspend fun reportFailedPayment(request: ApiFailedPaymentRequest): Unit {
        return service.reportFailedPayment(request)
    }

    override suspend fun fetchRideFeedback(id: String): ApiRideFeedbackResponse {
        return service.fetchRideFeedback(id)
    }

    override suspend fun fetchHomeData(): ApiMobileHomeDataResponse {
        return service.fetchHomeData()
    }

    /**
     * Same idempotencyKey rule as createBooking: the caller owns the key.
     */
    override suspend fun createEldeZo(
        idempotencyKey: String,
        request: ApiEldeZoRequest
    ): ApiEldeZoResponse {
        return service.createEldeZo(idempotencyKey, request)
    }

    override suspend fun verifyPhone(request: ApiPhoneVerificationRequest): Unit {
        return service.verifyPhone(request)
    }

    override suspend fun deleteEldeZo(id: String): Unit {
        return service.deleteEldeZo(id)
    }

    override suspend fun createSelvaTecAccount(request: ApiSelvaTecAccountRequest): ApiSelvaTecAccountResponse {
        return service.createSelvaTecAccount(request)
    }

    override suspend fun fetchPaymentMethod(id: String): ApiPaymentMethodResponse {
        return service.fetchPaymentMethod(id)
    }

    override suspend fun fetchBalance(): ApiBalanceResponse {
        return service.fetchBalance()
    }

    /**
     * Same idempotencyKey rule as createBooking.
     */
    override suspend fun createTip(
        idempotencyKey: String,
        request: ApiCreateTipRequest
    ): ApiTipPaymentRequirementResponse {
        return service.createTip(idempotencyKey, request)
    }

    override suspend fun requestToken(request: ApiRequestTokenRequest): TokenChangeResponse {
        return service.requestToken(request)
    }
}
