package mapping

import app.booking.hopIconRes
import app.itinerary.TransportModeModel
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import com.dormeria.lib.api.v1.models.ApiOfferedSolution.Hop.TransportMode
import geo.GeoPoint

/**
 * The hops of an offer as the itinerary draws them, in order: a walk (its whole minutes, rounded up; to the pickup when
 * no ride comes before it) or a ride's transport icon.
 */
fun List<ApiOfferedSolution.Hop>.toTransportModeModels(): List<TransportModeModel> = mapIndexed { index, hop ->
    if (hop.transportMode == TransportMode.WALK) {
        TransportModeModel.Walk((hop.duration + 59) / 60, GeoPoint(hop.from.lat, hop.from.lng), GeoPoint(hop.to.lat, hop.to.lng),
            toPickup = take(index).all { it.transportMode == TransportMode.WALK })
    } else {
        TransportModeModel.Ride(hop.hopIconRes())
    }
}
