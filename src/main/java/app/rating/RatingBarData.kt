/*
 * The state of one rating bar: its criterion, its current value, and whether it is enabled.
 */
package app.rating

data class RatingBarData(
    val criteria: RatingCriteria,
    val rating: Int,
    val enabled: Boolean
)
