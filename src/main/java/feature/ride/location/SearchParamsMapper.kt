/*
 * Translates destination search parameters into the search view model's Parameters and its set of
 * enabled result types.
 */
package feature.ride.location

import app.destination.SearchDestination
import app.search2.SearchResultType

internal class SearchParamsMapper(
    private val parameters: SearchDestination.SearchParameters
) {

    /**
     * A null locationName becomes an empty string.
     */
    fun toState(): SearchViewModel2.Parameters {
        return SearchViewModel2.Parameters(
            lounge = parameters.lounge,
            locationName = parameters.locationName.orEmpty(),
            showFilters = parameters.showSearchFilters
        )
    }

    /**
     * Each enabled type maps one to one, so duplicates collapse and an empty list gives an empty
     * set.
     */
    fun toFilterTypes(): Set<SearchResultType> {
        return parameters.enabledSearchTypes
            .map {
                when (it) {
                    SearchDestination.SearchType.STATIONS -> SearchResultType.STATIONS
                    SearchDestination.SearchType.PLACES -> SearchResultType.PLACES
                }
            }
            .toSet()
    }
}
