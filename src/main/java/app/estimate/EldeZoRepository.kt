/*
 * Turns the paged ride-series endpoint into one list of series bookings. getAllSeriesBookings
 * starts collectPages at page 1. collectPages calls getNextPageResult for each page and appends
 * that page's items until a page reports itself last or fails. Each page fetch loads the bootstrap
 * products first, then the page, and maps every series to a booking by pairing its base ride with
 * the matching product. Failures from bootstrap or network become EldeZoState.Failure, and
 * collectPages decides whether the items gathered so far still count as success.
 */
package app.estimate

import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.logFailure
import app.bootstrap.BootstrapRepository
import errors.ErrorCode
import app.rides.EldeZoBooking
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiEldeZoResponse
import logging.Logger
import text.ref.ErrorMessage

class EldeZoRepository(
    private val iokiService: ApiService,
    private val bootstrapRepository: BootstrapRepository
) : GetAllSeriesBookingsAction {

    override suspend fun getAllSeriesBookings(): GetAllSeriesBookingsAction.Result {
        return collectPages(
            fetchPage = ::getNextPageResult,
            startPage = 1,
            accumulated = emptyList(),
        )
    }

    /**
     * Bootstrap is fetched again for every page, so a bootstrap error on a later page ends paging
     * like any other failure.
     */
    private suspend fun getNextPageResult(page: Int): EldeZoState {
        val products = when (val bootstrapResult = bootstrapRepository.fetchBootstrap()) {
            is BootstrapRepository.BootstrapResult.Success -> bootstrapResult.bootstrap.products
            is BootstrapRepository.BootstrapResult.BootstrapError -> return EldeZoMapper.toEldeZoResult(bootstrapResult)

        }
        return when (val result = iokiService.getEldeZo(page)) {
            is NetworkResult.Success -> {
                if (result.meta == null) {
                    Logger.warn(this, "The result is missing meta data. result: $result")
                }
                // Missing meta counts as the last page, so paging stops after this page.
                EldeZoState.Success(
                    result.data.toEldeZoItems(products),
                    lastPage = result.meta?.lastPage ?: true
                )
            }

            is NetworkResult.Failure.ApiFailure -> {
                logFailure(result) { "Failed to fetch ride series list" }
                EldeZoState.Failure(result.firstErrorCode)
            }

            is NetworkResult.Failure.GenericFailure -> {
                Logger.error(this, "Failed to fetch ride series list", result.error)
                // Generic failures carry a null message, while connectivity failures below carry
                // the CONNECTIVITY message.
                EldeZoState.Failure(null)
            }

            is NetworkResult.Failure.ConnectivityFailure -> {
                Logger.warn(this, "Connectivity error. Failed to fetch ride series list", result.error)
                EldeZoState.Failure(ErrorMessage.fromCode(ErrorCode.CONNECTIVITY))
            }
        }
    }

    // Loads pages until the last one; items already loaded are kept when a later page fails.
    private tailrec suspend fun collectPages(
        fetchPage: suspend (Int) -> EldeZoState,
        startPage: Int,
        accumulated: List<EldeZoBooking>,
    ): GetAllSeriesBookingsAction.Result {
        val state = fetchPage(startPage)
        return when {
            // Example: page 1 succeeds with 3 items and lastPage false, then page 2 fails; the
            // result is Success with those 3 items. If page 1 itself fails, its message is
            // returned as Failure.
            state is EldeZoState.Success && !state.lastPage ->
                collectPages(
                    fetchPage,
                    startPage + 1,
                    accumulated + state.eldeZo
                )

            else -> when (state) {
                is EldeZoState.Success ->
                    GetAllSeriesBookingsAction.Result.Success(accumulated + state.eldeZo)

                is EldeZoState.Failure ->
                    if (accumulated.isNotEmpty()) GetAllSeriesBookingsAction.Result.Success(accumulated)
                    else GetAllSeriesBookingsAction.Result.Failure(state.message)

                else ->
                    GetAllSeriesBookingsAction.Result.Failure(ErrorMessage.fromCode(ErrorCode.GENERIC))
            }
        }
    }

    private fun List<ApiEldeZoResponse>.toEldeZoItems(
        products: List<ApiProduct>
    ): List<EldeZoBooking> {
        return this.map { series ->
            val ride = series.rides.first {
                it.id == series.baseRideId
            }
            val product = products.firstOrNull { it.id == ride.productId }!!
            EldeZoBooking(
                seriesId = series.id,
                additionalDates = series.additionalDates.map { it.toString() },
                origin = ride.origin,
                destination = ride.destination,
                product = product,
                moreOptions = EldeZoMapper.toOngoingEldeZo(series),
            )
        }
    }
}
