package app.itinerary

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dormeria.lib.api.v1.models.ApiOfferedSolution.Hop.TransportMode
import geo.GeoPoint
import text.ref.ErrorMessage

/**
 * One hop of an itinerary as RouteOptionsMapper makes it from a booked solution and SingleItinerary draws it: its
 * times and stops (a stop with a station id can be tapped), its transport (colour, icon, the operator's text, whose
 * tap opens the shuttle when it has one), its minutes and the transport icons of the stop where it ends.
 */
data class ItineraryHop(
    val fromTime: String,
    val toTime: String,
    val fromName: String,
    val toName: String,
    val fromPosition: GeoPoint,
    val toPosition: GeoPoint,
    val fromStationId: String?,
    val toStationId: String?,
    val transportMode: TransportMode,
    @ColorRes val transportColor: Int,
    @DrawableRes val transportIcon: Int,
    val transportModeInformation: ErrorMessage,
    val fromToToDuration: Int,
    val toStationIconsRes: List<Int>,
    val onStationClicked: (String) -> Unit,
    val onShuttleClicked: (() -> Unit)?,
) {
    /** A ride's own hop (on demand) is driven by the shuttle whose details its tap opens. */
    val hasShuttle: Boolean get() = transportMode == TransportMode.DRT
}
