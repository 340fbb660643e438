package app.search

/**
 * Loads the user's past rides, offered as destinations on the search screen (LastRidesSource).
 */
interface LastRidesAction {
    suspend fun loadLastRides(): Outcome

    suspend operator fun invoke(): Outcome = loadLastRides()

    sealed class Outcome {
        data class Rides(val rides: List<RecentRideData>) : Outcome()

        object Failure : Outcome()

        object ServerError : Outcome()

        object ConnectionError : Outcome()
    }
}
