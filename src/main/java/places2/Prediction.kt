/*
 * One autocomplete suggestion: main and secondary text, place id and types.
 */
package places2

data class Prediction(
    val mainText: CharSequence,
    val subText: CharSequence,
    val placeId: String,
    val types: List<*>
)
