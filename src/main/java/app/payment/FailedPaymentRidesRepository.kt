/*
 * Fetches rides filtered to failed payments and flattens the outcome to a list. A success passes
 * its value through, and each of the three failure branches logs at its own level and returns an
 * empty list, so callers cannot tell a failed request from having no such rides.
 */
package app.payment

import app.api.ApiService
import app.api.foldResult
import app.api.logFailure
import com.dormeria.lib.api.v1.models.ApiRideResponse
import logging.Logger
import app.payment10.RideFilterType as RideFilter

internal class FailedPaymentRidesRepository(private val iokiService: ApiService) :
    RidesWithFailedPaymentsSource {

    override suspend fun getFailedPaymentRides(): List<ApiRideResponse> =
        iokiService.updateRideStop(RideFilter.FAILED_PAYMENTS, 1).foldResult(
            { it },
            { apiFailure ->
                logFailure(apiFailure) { "Can not get rides with failed payments" }
                emptyList()
            },
            {
                // This branch receives no failure detail, so it logs a warning without a
                // throwable.
                Logger.warn(this, "Can not get rides with failed payments", null)
                emptyList()
            },
            { error ->
                Logger.error(this, "Can not get rides with failed payments", error.throwable)
                emptyList()
            },
        )
}
