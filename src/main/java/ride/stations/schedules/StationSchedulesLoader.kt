/*
 * Loads schedules for a stop point at the drop-off time of a scheduled ride. loadStationSchedules
 * fetches the ride and all products, then chains Result2 steps: match the ride's product, require
 * a scheduled ride with a drop-off time, request schedules at that time, and wrap them with the
 * product's timezone. The first failing step short-circuits with its ActionOutcome. The map
 * functions turn each network outcome of the schedule call into a result and log each failure.
 */
package ride.stations.schedules

import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import errors.ErrorCode
import logging.logError
import logging.logWarning
import text.ref.ErrorMessage
import app.connectivity.ActionOutcome
import app.bootstrap2.GetAllProductsAction
import ride.RideLoader
import ridestatus.isScheduledRide
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiScheduleResponse
import result.flatMap
import java.time.Instant

internal class StationSchedulesLoader(
    private val iokiService: ApiService,
    private val getRideAction: RideLoader,
    private val getAllProductsAction: GetAllProductsAction,
) : FlowBuilder {
    /**
     * Folds the four network outcomes into Result2: success passes the list through, and the other
     * three become error outcomes.
     */
    private suspend fun loadSchedules(
        timestamp: Instant,
        stopPointId: String,
    ): result.Result2<List<ApiScheduleResponse>, ActionOutcome> = iokiService
        .getSchedulesFromUrl(stopPointId, timestamp)
        .foldResult(
            ::mapSuccess,
            ::mapFailure,
            ::mapNetworkError,
            ::mapTimeoutError,
        )

    /**
     * Connectivity failures are logged only as warnings.
     */
    private fun mapNetworkError(it: NetworkResult.Failure.ConnectivityFailure): result.Result2<List<ApiScheduleResponse>, ActionOutcome> {
        logWarning(it.error)
        return ActionOutcome.connectivityError()
    }

    /**
     * Handles GenericFailure by logging an error and reporting the generic error message.
     */
    private fun mapTimeoutError(it: NetworkResult.Failure.GenericFailure): result.Result2<List<ApiScheduleResponse>, ActionOutcome> {
        logError(it.error)
        return ActionOutcome.failure(ErrorMessage.CREATOR.fromResource(ErrorCode.genericError))
    }

    private fun mapSuccess(it: List<ApiScheduleResponse>): result.Result2<List<ApiScheduleResponse>, ActionOutcome> = result.Result2.ApiSuccess(it)

    private fun mapFailure(it: NetworkResult.Failure.ApiFailure): result.Result2<List<ApiScheduleResponse>, ActionOutcome> {
        logFailure(it) {
            "error on loading PT schedules"
        }
        return ActionOutcome.failure(
            it.firstErrorCode() ?: ErrorMessage.CREATOR.fromResource(ErrorCode.genericError),
        )
    }

    /**
     * Keeps an unknown error's message when present; otherwise it becomes a plain unknown error.
     */
    private fun RideLoader.RideResult.toScheduleResult(): result.Result2<ApiRideResponse, ActionOutcome> {
        return when (this) {
            RideLoader.RideResult.ConnectivityError -> ActionOutcome.connectivityError()
            is RideLoader.RideResult.Success -> result.Result2.ApiSuccess(this.ride)
            is RideLoader.RideResult.UnknownError -> message?.let {
                ActionOutcome.failure(it)
            } ?: ActionOutcome.unknownError()
        }
    }

    override suspend fun loadStationSchedules(
        rideId: String,
        stopPointId: String,
    ): result.Result2<StationSchedules, ActionOutcome> {
        // The products are loaded even when loading the ride failed.
        val rideResult = getRideAction.loadRide(rideId).toScheduleResult()
        val productsResult = getAllProductsAction()
        // If both loads fail, the ride's error wins because productsResult is read only inside the
        // ride's success branch.
        return rideResult.flatMap { rideResponse ->
            productsResult
                .flatMap { products ->
                    products.find {
                        it.id == rideResponse.productId
                    }?.let {
                        // The ride's product is needed for its timezone; no match yields an
                        // unknown error.
                        result.Result2.ApiSuccess(it to rideResponse)
                    } ?: ActionOutcome.unknownError()
                }
        }.flatMap { pair ->
            val response = pair.second
            // A ride that is not scheduled, or has no drop-off time, ends in an unknown error
            // before any schedule request.
            if (response.isScheduledRide()) {
                val timestamp = response.dropoff?.time
                if (timestamp != null) {
                    result.Result2.ApiSuccess(timestamp to pair.first.timezone)
                } else {
                    ActionOutcome.unknownError()
                }
            } else {
                ActionOutcome.unknownError()
            }
        }.flatMap { pair ->
            loadSchedules(pair.first, stopPointId)
                .flatMap { result.Result2.ApiSuccess(StationSchedules(it, pair.second)) }
        }
    }
}
