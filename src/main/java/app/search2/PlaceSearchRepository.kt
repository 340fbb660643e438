/*
 * Contract for a suspending place-and-station search that returns both lists and a combined
 * connection-error flag.
 */
package app.search2

public interface PlaceSearchRepository {

    public suspend fun search(query: String): Result

    /**
     * Lets an instance be called like a function, as in repository(query), which simply delegates
     * to search.
     */
    public suspend operator fun invoke(query: String): Result = search(query)

    public data class Result(
        public val places: List<Place>,
        public val stations: List<Station>,
        public val isConnectionError: Boolean,
    )
}
