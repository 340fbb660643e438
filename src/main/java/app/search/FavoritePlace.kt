/*
 * Holds a favorite place's id, title, main text and subtext.
 */
package app.search

data class FavoritePlace(
    val placeId: String,
    val title: String,
    val mainText: String,
    val subText: String
)
