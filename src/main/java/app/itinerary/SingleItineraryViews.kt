/*
 * Draws one leg of an itinerary as a row of three parts: departure and arrival times, a vertical
 * coloured transport bar with its mode icon, and the station names with the mode information and
 * duration between them. SingleItinerary is the public entry point; it passes the same
 * ItineraryHop to three private composables, and each one reads only the fields it draws. Clicks
 * on stations and shuttle text go to callbacks held by the hop, so this file keeps no state of its
 * own.
 */
package app.itinerary

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.composables.pluralResource
import com.dormeria.lib.api.v1.models.ApiOfferedSolution.Hop.TransportMode
import resource.StringResolver.resolve
import textstyle.getThemeColors

@Composable
fun SingleItinerary(hop: ItineraryHop, modifier: Modifier = Modifier) {
    // IntrinsicSize.Min sets the row to its tallest child's minimum intrinsic height, with a floor
    // of 96 dp. Without it, the bar using fillMaxHeight and the weighted children in the times and
    // information columns would have no bounded height to fill.
    Row(
        modifier = modifier
            .heightIn(min = 96.dp)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
    ) {
        SingleItineraryTimes(hop)
        Spacer(modifier = Modifier.width(8.dp))
        SingleItineraryTransportMode(hop)
        Spacer(modifier = Modifier.width(8.dp))
        SingleItineraryInformation(hop)
    }
}

@Composable
private fun SingleItineraryInformation(hop: ItineraryHop) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The origin name is clickable only when fromStationId is set. The safe call inside
        // onClick checks it again, so onStationClicked never receives null.
        Column(
            modifier = Modifier.clickable(
                enabled = hop.fromStationId != null,
                onClick = {
                    hop.fromStationId?.let { hop.onStationClicked(it) }
                },
            ),
        ) {
            Text(
                text = hop.fromName,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // weight(1f) gives this middle block all the height left between the two station names.
        // Its text is centred vertically beside the transport bar.
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            // Taps are enabled only when hasShuttle is true. If onShuttleClicked is null, the safe
            // invoke makes the tap do nothing.
            Text(
                modifier = Modifier.clickable(
                    enabled = hop.hasShuttle,
                    onClick = { hop.onShuttleClicked?.invoke() },
                ),
                text = resolve(hop.transportModeInformation),
                style = MaterialTheme.typography.bodySmall,
                color = getThemeColors().textColor,
            )
            // The duration is passed twice: once to choose the plural form and once as the format
            // argument. For example, 1 picks the singular form and 25 the plural, each showing its
            // number.
            Text(
                text = pluralResource(R.plurals.minutes, hop.fromToToDuration, hop.fromToToDuration),
                style = MaterialTheme.typography.bodySmall,
                color = getThemeColors().textColor,
            )
        }
        Column(
            modifier = Modifier.clickable(
                enabled = hop.toStationId != null,
                onClick = {
                    hop.toStationId?.let { hop.onStationClicked(it) }
                },
            ),
        ) {
            Text(
                text = hop.toName,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(2.dp))
            Row {
                // Draws one icon for each resource in toStationIconsRes, left to right, with 4 dp
                // after each. An empty list leaves an empty row under the destination name.
                hop.toStationIconsRes.forEach {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 4.dp),
                    )
                }
            }
        }
    }
}

@Composable
private fun SingleItineraryTimes(hop: ItineraryHop) {
    Column(
        modifier = Modifier.width(64.dp),
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            text = hop.fromTime,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.End,
        )
        // The weighted spacer pushes the arrival time to the bottom of the column, level with the
        // destination name at the bottom of the information column.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = hop.toTime,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.End,
        )
    }
}

@Composable
private fun SingleItineraryTransportMode(hop: ItineraryHop) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(40.dp),
    ) {
        // A 10 dp wide bar that fills the row's height, rounded and tinted with the hop's
        // transport colour resource. It is drawn first, so the icon below sits on top of it.
        Box(
            modifier = Modifier
                .width(10.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(hop.transportColor))
                .align(Alignment.Center),
        )
        // DRT icons are drawn larger and turned upside down
        val iconModifier = (
            if (hop.transportMode == TransportMode.DRT) Modifier.size(40.dp, 40.dp) else Modifier.width(24.dp)
            ).align(Alignment.Center)
        // Both branches use the same centred base modifier. For modes other than DRT, only the
        // width is fixed at 24 dp, so the image sets its own height.
        Image(
            modifier = if (hop.transportMode == TransportMode.DRT) iconModifier.rotate(180f) else iconModifier,
            painter = painterResource(hop.transportIcon),
            contentDescription = null,
        )
    }
}
