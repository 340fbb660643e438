/*
 * Prepares the starting data for cancelling a ride. It loads the product list, then fetches the
 * ride status through a retry helper. For rides flagged as needing a cancellation voucher, it asks
 * the voucher API for a status using the ride's version. The product list is loaded once before
 * the ride call and is only read by buildStatements, which turns the ride's product into its
 * enabled cancellation statements. loadRide turns each outcome of the ride status call into a
 * Result2, logging failures and mapping them to ActionOutcome values.
 */
package app.cancellation

import app.api.ApiService
import app.api.Retryable
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import logging.Logger
import app.bootstrap2.GetAllProductsAction
import result.Result2
import result.ResultFactory
import com.dormeria.lib.api.v1.models.ApiCancellationVoucherRequest
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse
import ride.cancellation.CancellationRequestStatus
import ride.cancellation.CancellationStatementItem
import app.connectivity.ActionOutcome

/**
 * Holds no mutable state, so each call to requestRideCancellation loads products and the ride
 * afresh.
 */
class RideCancellationRepository(
    private val iokiService: ApiService,
    private val getAllProductsAction: GetAllProductsAction,
    private val getCancellationVoucherAction: CancellationVoucherApi
) : RideCancellationApi {
    /**
     * Products are loaded before the ride call, so the same list feeds buildStatements in both the
     * voucher branch and the pending branch.
     */
    override suspend fun requestRideCancellation(rideId: String): Result2<RideCancellationApi.CancelRideInitialData, ActionOutcome> {
        // A failed product lookup only means no cancellation statements are shown
        val allProducts: List<ApiProduct> = when (val productsResult = getAllProductsAction.load()) {
            is Result2.ApiFailure -> emptyList()
            is Result2.ApiSuccess -> productsResult.value
        }
        return Retryable.retry(
            block = { loadRide(iokiService, rideId) },
            retryBlock = { loadRide(iokiService, rideId) },
            onSuccess = { rideResult ->
                when (rideResult) {
                    is Result2.ApiFailure -> rideResult
                    is Result2.ApiSuccess -> {
                        val apiRideResponse = rideResult.value
                        if (apiRideResponse.needsCancellationVoucher) {
                            // The ride's version goes into the voucher request. A voucher failure
                            // is returned as it is, and no statements are built in that case.
                            when (
                                val voucherResult = getCancellationVoucherAction.cancelVoucher(
                                    rideId,
                                    ApiCancellationVoucherRequest(
                                        apiRideResponse.version
                                    )
                                )
                            ) {
                                is Result2.ApiFailure -> voucherResult
                                is Result2.ApiSuccess -> Result2.ApiSuccess(
                                    RideCancellationApi.CancelRideInitialData(
                                        voucherResult.value,
                                        buildStatements(apiRideResponse, allProducts)
                                    )
                                )
                            }
                        } else {
                            // A ride that needs no voucher starts as Pending, with no further
                            // network call.
                            ResultFactory.success(
                                RideCancellationApi.CancelRideInitialData(
                                    CancellationRequestStatus.Pending,
                                    buildStatements(apiRideResponse, allProducts)
                                )
                            )
                        }
                    }
                }
            },
            onFailure = { ActionOutcome.ProductErrorCompanion.genericFailure() },
        )
    }

    private fun buildStatements(
        response: ApiRideResponse,
        allProducts: List<ApiProduct>
    ): List<CancellationStatementItem> {
        // The product must match both the ride's product id and the passengerCancellationStatement
        // feature. For example, a product with the ride's id but the feature off yields no
        // statements, and so does an empty product list.
        val product = allProducts.find { it.id == response.productId && it.features.passengerCancellationStatement }
        // Disabled statements are dropped, and a matching product whose statement list is null
        // gives an empty result.
        val statements = product?.cancellationStatements?.filter { it.enabled } ?: emptyList()
        val items = statements.map {
            CancellationStatementItem(
                it.id,
                it.text
            )
        }
        return items
    }

    private suspend fun loadRide(
        iokiService: ApiService,
        rideId: String
    ): Result2<ApiRideResponse, ActionOutcome> {
        // An API error maps to the outcome for its first error code, or to a generic failure when
        // there is none. Connectivity errors get their own outcome, so callers can tell them apart
        // from other failures.
        return iokiService.getRideStatus(
            rideId = rideId
        ).foldResult(
            onSuccess = { ResultFactory.success(it) },
            onApiError = { errorResponse ->
                iokiService.logFailure(errorResponse) { "error when loading rideId: $rideId" }
                errorResponse
                    .firstErrorCode()
                    ?.let { ActionOutcome.ProductErrorCompanion.fromMessage(it) }
                    ?: ActionOutcome.ProductErrorCompanion.genericFailure()
            },
            onConnectivityError = { error ->
                Logger.warn(
                    iokiService,
                    "Connectivity error. Failed to fetch ride",
                    error.error
                )
                ActionOutcome.ProductErrorCompanion.connectivityError()
            },
            onGenericFailure = { error ->
                Logger.error(iokiService, "Failed to fetch ride", error.error)
                ActionOutcome.ProductErrorCompanion.genericFailure()
            },
        )
    }
}
