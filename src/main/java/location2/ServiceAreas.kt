package location2

import app.ride.booking.ServiceAreaCreatorAction
import com.dormeria.lib.api.v1.models.ApiArea
import com.dormeria.lib.api.v1.models.PassengerApiArea
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/** A service area as the map draws it: its style values and its GeoJSON ([AreaToShow]). */
typealias ServiceAreaShape = AreaToShow

/** The service areas the map shows for the screen's state (PassengerAreaProvider). */
interface AreaFlowSource {
    /** The areas of the current step: the selected product's, or every offered product's while one is chosen. */
    val areaIdsFlow: Flow<List<ServiceAreaShape>>

    /** The selected product's intermodal area, where the step shows it. */
    val apiAreaFlow: Flow<ServiceAreaShape?>
}

internal object AreaMapper {
    /**
     * The area's style values with its GeoJSON, which [toJson] makes from the area's shape; an inverted
     * area (shaded outside its borders) is flattened into one polygon first.
     */
    fun toShape(area: PassengerApiArea, toJson: (ApiArea, Boolean) -> JSONObject): ServiceAreaShape =
        AreaToShow(
            area.color, area.opacity, area.strokeWeight, area.fillColor, area.fillOpacity, area.zIndex,
            toJson(area.area, area.invert),
        )
}

/** Same as [ServiceAreaCreatorAction.toGeoJson]. */
internal fun ServiceAreaCreatorAction.toJson(area: ApiArea, flatten: Boolean): JSONObject = toGeoJson(area, flatten)
