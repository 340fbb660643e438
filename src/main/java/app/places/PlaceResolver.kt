/*
 * Resolves a place id to a detailed address as Success, or reports Failure. invoke simply forwards
 * to resolve so callers can call it like a function.
 */
package app.places

import app.map.viewport.LocationAddress

interface PlaceResolver {
    sealed interface Result2 {
        data class Success(val location: LocationAddress.DetailedAddress) : Result2
        data object Failure : Result2
    }

    suspend fun resolve(placeId: String): Result2

    suspend operator fun invoke(placeId: String): Result2 = resolve(placeId)
}
