package app.ride.booking

import app.booking.model2.BookingState
import com.dormeria.lib.api.v1.models.ApiArea
import com.google.android.gms.maps.model.LatLng
import geo.GeoPoint
import org.json.JSONObject
import result.Result2

/** Whether the product list is worth checking for the booking state (the suspend action that takes the state). */
typealias ProductsCheck = VehicleAction

/** Marks the ticket reminder as acknowledged. */
typealias TicketReminderAction = Callback2

/** Turns a service area into the GeoJSON that the map draws. */
interface ServiceAreaCreatorAction {
    fun toGeoJson(area: ApiArea, flatten: Boolean): JSONObject

    fun toJson(area: ApiArea, flatten: Boolean): JSONObject = toGeoJson(area, flatten)
}

/** Joins the rings of every polygon of an area into one polygon. */
object PolygonFlattener {
    fun flatten(area: ApiArea): List<List<List<List<Double>>>> = listOf(area.coordinates.flatten())
}

fun BookingState?.isEmptyLeg(): Boolean = ShapeChecks.isEmptyLeg(this)

fun Result2<*, *>.isMultiPoint(): Boolean = ShapeChecks.isMultiPoint(this)

/** True when the point lies in the polygon (its outer ring, not one of its holes). */
fun List<List<List<Double>>>.containsPoint(point: GeoPoint): Boolean = PolygonChecks.containsPoint(this, point)

internal fun LatLng.toGeoPoint(): GeoPoint = GeoPoint(latitude, longitude)
