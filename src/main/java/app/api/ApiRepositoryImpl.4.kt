package app.api

import RideEnums.RideFilterType
import app.di2.ConfigStore
import api.client.ItemProvider
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiCancellationVoucherRequest
import com.dormeria.lib.api.v1.models.ApiCancellationVoucherResponse
import com.dormeria.lib.api.v1.models.ApiPurchasedCreditPackageResponse
import com.dormeria.lib.api.v1.models.ApiPurchasingCreditPackageRequest
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiVenueResponse

/**
 * Each call goes through execute with the same errorMapper and defaultIgnoredErrors, so every
 * endpoint here reports failures as a NetworkResult rather than throwing.
 */
class ApiRepositoryImpl(
    private val api: PassengerApi,
    private val errorMapper: ItemProvider,
    private val sessionStore: ConfigStore,
    private val defaultIgnoredErrors: Set<Int>,
) : ApiService {

    override suspend fun purchaseCreditPackage(
        request: ApiPurchasingCreditPackageRequest,
    ): NetworkResult<ApiPurchasedCreditPackageResponse> = execute(errorMapper, defaultIgnoredErrors) {
        // authHeaderOf() is evaluated inside the block on every call, so each request carries the
        // session value current at call time.
        api.purchaseServiceCredits(authHeaderOf(), ApiBody(request))
    }

    override suspend fun updateRideStop(
        filter: RideFilterType,
        page: Int,
    ): NetworkResult<List<ApiRideResponse>> = execute(errorMapper, defaultIgnoredErrors) {
        // Only filter.value and page are passed on, so paging is left to the endpoint.
        api.getRides(authHeaderOf(), filter.value, page)
    }

    override suspend fun cancelWithVoucher(
        id: String,
        request: ApiCancellationVoucherRequest,
    ): NetworkResult<ApiCancellationVoucherResponse> = execute(errorMapper, defaultIgnoredErrors) {
        // The id is sent alongside the request body, not inside it.
        api.createCancellationVoucher(authHeaderOf(), id, ApiBody(request))
    }

    override suspend fun getPaymentMethods(): NetworkResult<List<ApiVenueResponse>> = execute(errorMapper, defaultIgnoredErrors) {
        api.getVenues(authHeaderOf())
    }

}
