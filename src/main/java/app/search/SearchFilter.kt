/*
 * Pairs a search filter category with whether it is selected.
 */
package app.search

data class SearchFilter(
    val type: FilterType,
    val isSelected: Boolean
) {
    enum class FilterType {
        LastRides,
        Favorites,
        FixedStations,
        PointOfInterests
    }
}
