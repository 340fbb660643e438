/*
 * Search result item for a place, with a flag for whether it is a saved favorite.
 */
package app.search2

data class Place(
    val placeId: String,
    val title: String,
    val subtitle: String,
    val isFavorite: Boolean,
)
