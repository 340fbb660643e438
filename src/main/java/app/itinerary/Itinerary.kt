package app.itinerary

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** An offer's itinerary in one row: the transport icon of each hop ([models], drawable ids), in order. */
@Composable
fun Itinerary(models: List<Int>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        models.forEach { icon -> Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp)) }
    }
}
