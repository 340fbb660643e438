package location2

import org.json.JSONObject

/**
 * data class - information regarding product-area selection.
 * uses a JSON object for the selected area.
 *
 * @property id id of the selected product area.
 * @property area json obj with the selected area.
 */
data class SelectedProductArea(
	val id: String,
	val area: JSONObject,
)
