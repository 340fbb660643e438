package app.search

/**
 * Loads the fixed stations of the selected product (SelectedProductStations).
 */
interface FixedStationsAction {
    suspend fun loadFixedStations(): Outcome

    suspend operator fun invoke(): Outcome = loadFixedStations()

    sealed class Outcome {
        data class Stations(val stations: List<StationData>) : Outcome()

        object Failure : Outcome()
    }
}
