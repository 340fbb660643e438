package app.ride.status

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.itinerary.ItineraryHop
import app.itinerary.SingleItinerary
import kotlinx.collections.immutable.ImmutableList

/** The ride's hops, top to bottom in the order they are travelled, each with its times, stops and taps. */
@Composable
fun ItineraryContent(items: ImmutableList<ItineraryHop>, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        items.forEach { hop -> SingleItinerary(hop, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) }
    }
}
