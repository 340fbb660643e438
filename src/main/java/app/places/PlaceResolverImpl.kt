/*
 * Fetches place details through an Rx repository, maps them to a DetailedAddress, and suspends on
 * the single result with await.
 */
package app.places

import app.places2.PlacesRepository2
import kotlinx.coroutines.rx3.await
import logging.LogLevel
import logging.Logger

class PlaceResolverImpl(private val places: PlacesRepository2) : PlaceResolver {

    /**
     * The explicit Result2 type on map widens Success, so that onErrorReturnItem can put Failure
     * into the same stream.
     */
    override suspend fun resolve(placeId: String): PlaceResolver.Result2 {
        // Errors are logged and then reported as Failure instead of being thrown
        return places.fetchDetails(placeId)
            .map<PlaceResolver.Result2> { details -> PlaceResolver.Result2.Success(details.toLocation()) }
            .doOnError { e ->
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    // The place id is included in the message so that a failing lookup can be
                    // matched to its request.
                    Logger.error(this@PlaceResolverImpl, "Failed to resolve place: $placeId", e)
                }
            }
            .onErrorReturnItem(PlaceResolver.Result2.Failure)
            .await()
    }

}
