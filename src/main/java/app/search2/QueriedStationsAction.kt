package app.search2

/**
 * Finds the stations of the selected product matching a typed query (StationSearchRepository).
 */
interface QueriedStationsAction {
    suspend fun search(query: String): StationsResult

    suspend operator fun invoke(query: String): StationsResult = search(query)

    sealed class StationsResult {
        data class Success(val stations: List<Station>) : StationsResult()

        object NoConnection : StationsResult()

        object Failure : StationsResult()
    }
}
