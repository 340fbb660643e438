/*
 * Loads the data needed to cancel a ride series. It fetches the ride's cancellable rides, then
 * runs two loads at once: a cancellation voucher request for each ride and the full product list.
 * It combines the voucher results with the enabled cancellation statements of the first ride's
 * product. A failed voucher fails the whole request, while a failed product load only leaves the
 * statement list empty.
 */
package app.cancellation

import app.api.ApiService
import app.api.NetworkResult
import app.api.Retryable
import app.api.firstErrorCode
import result.Result2
import result.failure as error
import result.success
import result.valueOrNull
import com.dormeria.lib.api.v1.models.ApiCancellationVoucherRequest
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse
import app.connectivity.ActionOutcome.ProductErrorCompanion as ProductError
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logging.LogLevel
import logging.Logger
import app.bootstrap2.GetAllProductsAction
import ride.cancellation.CancellationRequestStatus
import ride.cancellation.CancellationStatementItem
import ride.cancellation.CancellationVoucherResult

/**
 * A repository that uses API service calls to load the data required for cancelling ride series.
 */
internal class CancellationRepository(
  private val iokiService: ApiService,
  private val getAllProductsAction: GetAllProductsAction,
  private val getCancellationVoucherAction: CancellationVoucherAction,
) : CancellationOptionsRepository {

  /**
   * Turns the getRide result into a Result2. On success only cancellable rides are kept. An API
   * failure maps through its first error code, or to a generic error when there is none.
   */
  private suspend fun loadEldeZo(rideId: String) =
    when (val loadEldeZo = iokiService.getRide(rideId)) {
      is NetworkResult.Success -> loadEldeZo.data
        .rides
        .filter { it.isCancellable }
        .success()

      is NetworkResult.Failure.ApiFailure -> loadEldeZo.firstErrorCode()
        ?.let { ProductError.fromErrorCode(it) }
        ?: ProductError.generic()

      is NetworkResult.Failure.ConnectivityFailure -> ProductError.connectivity()
      is NetworkResult.Failure.GenericFailure -> ProductError.generic()
    }

  /**
   * Any of these cases gives an empty list: no product matches productId, the matching product
   * lacks the passenger statement feature, or it has no statements.
   */
  private fun findCancellationStatements(
    products: List<ApiProduct>,
    productId: String,
  ): List<CancellationStatementItem> {
    return products
      .firstOrNull { it.id == productId && it.features.passengerCancellationStatement }
      ?.cancellationStatements
      ?.filter { it.enabled }
      ?.map { CancellationStatementItem(it.id, it.text) }
      ?: emptyList()
  }

  override suspend fun requestSeriesCancellation(
    rideId: String,
  ) = Retryable.retry(
    { loadEldeZo(rideId) },
    { loadEldeZo(rideId) },
    { ridesForCancellation ->
      coroutineScope {
        // Returns from coroutineScope so the error becomes the block's result without running the
        // loads below.
        val ridesToCancel = when (ridesForCancellation) {
          is Result2.ApiFailure -> return@coroutineScope error(ridesForCancellation.error)
          is Result2.ApiSuccess -> ridesForCancellation.value
        }
        // An empty list must stop here, because ridesToCancel.first() further down would otherwise
        // throw.
        if (ridesToCancel.isEmpty()) {
          if (Logger.isLoggable(LogLevel.ERROR)) {
            Logger.log(this, "Unexpected: No cancellable rides found!", null)
          }
          return@coroutineScope ProductError.generic()
        }

        // Both async blocks start before either is awaited, so the voucher and product loads
        // overlap.
        val vouchersDeferred = async { createVoucherRequests(ridesToCancel) }
        val productsDeferred = async {
          when (val productsResult = getAllProductsAction()) {
            is Result2.ApiFailure -> emptyList()
            is Result2.ApiSuccess -> productsResult.value
          }
        }

        // A null here means at least one ride's voucher result was missing, so nothing is returned
        // rather than a partial list.
        val vouchers = vouchersDeferred.await() ?: return@coroutineScope ProductError.generic()
        val products = productsDeferred.await()

        // The cancellation reasons come from the first ride's product only.
        SeriesCancellationApi.CancelEldeZoInitialData(
          cancellationInfoList = vouchers,
          cancellationReasons = findCancellationStatements(
            products,
            ridesToCancel.first().productId,
          ),
        ).success()
      }
    },
    { ProductError.generic() })

  /**
   * Returns null unless every ride yields a result. For example, three rides with one failed
   * voucher call leave two non-null entries, so the size check fails. Rides that need no voucher
   * get NotCancellable without any call.
   */
  private suspend fun createVoucherRequests(
    ridesToCancel: List<ApiRideResponse>,
  ): List<CancellationVoucherResult>? {
    return coroutineScope {
      ridesToCancel.map { ride ->
        async {
          if (ride.needsCancellationVoucher) {
            getCancellationVoucherAction.cancelVoucher(ride.id, ApiCancellationVoucherRequest(ride.version))
          } else {
            CancellationRequestStatus.NotCancellable.success()
          }.valueOrNull()
            ?.let { requestStatus ->
              CancellationVoucherResult(ride.id, requestStatus)
            }
        }
      }.awaitAll()
        .filterNotNull()
        .takeIf { it.size == ridesToCancel.size }
    }
  }
}
