/*
 * Builds the rating bars for a ride. It loads the ride to find its product id, then fetches all
 * products and turns that product's rating criteria into bars that start at rating 0 and enabled.
 * Failures come back as LoadResult.Error rather than being thrown, except coroutine cancellation.
 */
package app.rating

import app.bootstrap2.GetAllProductsAction
import api.result.unwrap
import errors.ErrorCode
import text.ref.ErrorMessage
import logging.LogLevel
import logging.Logger
import ride.RideLoader
import ride.RideLoader.RideResult
import java.util.concurrent.CancellationException

internal class RatingCriteriaLoader(
    private val getRideAction: RideLoader,
    private val getAllProductsAction: GetAllProductsAction,
) : RatingLoader {
    override suspend fun load(rideId: String): RatingLoader.LoadResult {
        return try {
            // Ride failures return early from inside the when and skip the product fetch; a
            // connectivity failure maps to CONNECTION_ERROR.
            val productId = when (val result = getRideAction(rideId)) {
                is RideResult.Success -> result.ride.productId
                is RideResult.UnknownError -> return RatingLoader.LoadResult.Error(result.error)
                RideResult.ConnectivityError -> return RatingLoader.LoadResult.Error(
                    ErrorMessage.fromMessageRes(ErrorCode.CONNECTION_ERROR)
                )
            }
            val productResult = getAllProductsAction()
            // Criteria that toRatingCriteria cannot map are dropped. The result is null when the
            // products result does not unwrap or no product has this productId.
            val features = productResult
                .unwrap()
                ?.firstOrNull { it.id == productId }?.ratingCriteria
                ?.mapNotNull { productFeature ->
                    toRatingCriteria(productFeature)?.let { criteria ->
                        RatingBarData(criteria, rating = 0, enabled = true)
                    }
                }
            // A matched product with an empty criteria list still yields Success with an empty
            // list, not Error.
            features?.let { RatingLoader.LoadResult.Success(it) }
                ?: RatingLoader.LoadResult.Error(ErrorMessage.fromMessageRes(ErrorCode.GENERIC_ERROR))
        } catch (e: CancellationException) {
            // Rethrown so cancelling the caller's coroutine is not turned into an error result.
            throw e
        } catch (e: Exception) {
            if (Logger.instance.isLoggable(LogLevel.ERROR)) {
                Logger.instance.error(this, "error on getting rating criteria", e)
            }
            RatingLoader.LoadResult.Error(ErrorMessage.fromMessageRes(ErrorCode.GENERIC_ERROR))
        }
    }
}
