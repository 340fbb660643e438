package app.api

import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountPurchaseRequest
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse
import com.dormeria.lib.api.v1.models.ApiPurchasedCreditPackageResponse
import com.dormeria.lib.api.v1.models.ApiRedeemPromoCodeRequest
import com.dormeria.lib.api.v1.models.ApiRedeemReferralCodeRequest
import com.dormeria.lib.api.v1.models.ApiRedeemedPromoCodeResponse
import java.util.concurrent.CancellationException

// API repository: calls the passenger API and turns each response into an ApiResult.
// Cancellation is rethrown; other failures become connectivity or general errors.
internal class ApiRepositoryImpl(
    private val api: PassengerApi,
    private val errorMapper: ErrorMapper,
    private val sessionStore: SessionStore,
    private val ignoredErrors: Set<String>,
) : ApiRepository {

    override suspend fun purchasePersonalDiscount(request: ApiPersonalDiscountPurchaseRequest): ApiResult<ApiPersonalDiscountResponse> = try {
        // The request is wrapped in ApiBody before sending. Error responses go through toApiResult
        // with ignoredErrors and errorMapper, so only thrown exceptions reach the catch below.
        api.purchasePersonalDiscount(authHeaderOf(this), ApiBody(request)).toApiResult(ignoredErrors, errorMapper)
    } catch (ex: Exception) {
        // Coroutine cancellation arrives as a CancellationException, which this catch also
        // matches, so it must be rethrown before any mapping; turning it into an ApiResult would
        // let a cancelled caller carry on as if the call had failed.
        if (ex is CancellationException) throw ex
        // Connectivity is checked ahead of the general case so callers can tell network loss apart
        // from other failures.
        if (ex.isConnectivityError()) ApiResult.Exception.ConnectivityError(ex)
        else ApiResult.Exception.Error(ex)
    }

    override suspend fun getCreditPackages(): ApiResult<List<ApiPurchasedCreditPackageResponse>> = try {
        // This call sends no body, only the auth header from the session.
        api.getServiceCredits(authHeaderOf(this)).toApiResult(ignoredErrors, errorMapper)
    } catch (ex: Exception) {
        if (ex is CancellationException) throw ex
        if (ex.isConnectivityError()) ApiResult.Exception.ConnectivityError(ex)
        else ApiResult.Exception.Error(ex)
    }

    override suspend fun redeemPromoCode(request: ApiRedeemPromoCodeRequest): ApiResult<ApiRedeemedPromoCodeResponse> = try {
        api.redeemPromoCode(authHeaderOf(this), ApiBody(request)).toApiResult(ignoredErrors, errorMapper)
    } catch (ex: Exception) {
        if (ex is CancellationException) throw ex
        if (ex.isConnectivityError()) ApiResult.Exception.ConnectivityError(ex)
        else ApiResult.Exception.Error(ex)
    }

    override suspend fun cancelPayment(code: String): ApiResult<Unit> = try {
        api.redeemReferralCode(
            authHeaderOf(this),
            ApiBody(ApiRedeemReferralCodeRequest(code))
        ).toApiResult(ignoredErrors, errorMapper)
    } catch (ex: Exception) {
        if (ex is CancellationException) throw ex
        if (ex.isConnectivityError()) ApiResult.Exception.ConnectivityError(ex)
        else ApiResult.Exception.Error(ex)
    }

}
