package app.ride.status

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import text.ref.ErrorMessage
import textstyle.TextStyles

/** One stop of the ride's itinerary: where, and when the vehicle is there. */
data class ItineraryStop(val place: ErrorMessage, val time: ErrorMessage)

/** The ride's stops, top to bottom in the order they are reached. */
@Composable
fun ItineraryContent(items: ImmutableList<ItineraryStop>, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    Column(modifier = modifier.fillMaxWidth()) {
        items.forEach { stop ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text(text = stop.time.resolve(context), style = TextStyles.labelLarge, modifier = Modifier.padding(end = 16.dp))
                Text(text = stop.place.resolve(context))
            }
        }
    }
}
