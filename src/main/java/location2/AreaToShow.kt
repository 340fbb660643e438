/*
 * Holds stroke and fill styling and a z-index for an area given as a JSON object.
 */
package location2

import org.json.JSONObject

data class AreaToShow(
    val color: String,
    val opacity: Float,
    val strokeWeight: Int,
    val fillColor: String,
    val fillOpacity: Float,
    val zIndex: Int,
    val area: JSONObject
)
