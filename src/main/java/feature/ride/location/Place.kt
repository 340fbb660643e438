/*
 * Holds one place search result with its display text and favorite flag.
 */
package feature.ride.location

data class Place(
    val placeId: String,
    val title: String,
    val subtitle: String,
    val isFavorite: Boolean
)
