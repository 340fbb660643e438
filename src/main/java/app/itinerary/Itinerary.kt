package app.itinerary

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import geo.GeoPoint

/** One part of an offer's itinerary (mapping.toTransportModeModels): a hop by vehicle, or a walk. */
sealed interface TransportModeModel {
    /** A hop by vehicle: its transport icon. */
    data class Ride(@DrawableRes val icon: Int) : TransportModeModel

    /** A walk of [minutes] from [from] to [to]: to the pickup when it comes before any ride, else from the drop-off. */
    data class Walk(val minutes: Int, val from: GeoPoint, val to: GeoPoint, val toPickup: Boolean) : TransportModeModel
}

/**
 * An offer's itinerary: the walk to the pickup, the transport icon of each ride in one row, then the walk from the
 * drop-off; a walk's tap opens its walking directions (ItineraryWalk).
 */
@Composable
fun Itinerary(models: List<TransportModeModel>, modifier: Modifier = Modifier) {
    val walks = models.filterIsInstance<TransportModeModel.Walk>()
    Column(modifier = modifier) {
        walks.filter { it.toPickup }.forEach { ItineraryWalk(it.minutes, it.from, it.to, showPickup = true) }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            models.filterIsInstance<TransportModeModel.Ride>().forEach { ride ->
                Image(painterResource(ride.icon), contentDescription = null, modifier = Modifier.size(24.dp))
            }
        }
        walks.filterNot { it.toPickup }.forEach { ItineraryWalk(it.minutes, it.from, it.to) }
    }
}
