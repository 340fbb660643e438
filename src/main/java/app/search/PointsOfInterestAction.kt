package app.search

/**
 * Loads the points of interest (venues) of the selected product (SelectedProductPointsOfInterest).
 */
interface PointsOfInterestAction {
    suspend fun loadPointsOfInterest(): Outcome

    suspend operator fun invoke(): Outcome = loadPointsOfInterest()

    sealed class Outcome {
        data class PointsOfInterest(val pointsOfInterest: List<PointOfInterestData>) : Outcome()

        object ConnectionError : Outcome()

        object Failure : Outcome()
    }
}
