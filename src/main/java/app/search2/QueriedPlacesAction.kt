/*
 * Each query gives one suspending search with a sealed result: the matching places, no connection,
 * or another failure; invoke lets the action be called like a function.
 */
package app.search2

/**
 * Finds the places matching a typed query (PlaceAutocompleteRepository).
 */
interface QueriedPlacesAction {
    suspend fun search(query: String): PlacesResult

    suspend operator fun invoke(query: String): PlacesResult = search(query)

    sealed class PlacesResult {
        data class Success(val places: List<Place>) : PlacesResult()

        object NoConnection : PlacesResult()

        object Failure : PlacesResult()
    }
}
