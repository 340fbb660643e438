/*
 * Renders a tappable row showing a walking time between a walk icon and an arrow. Tapping it logs
 * a pickup or dropoff analytics event, then asks the system to view a Google Maps
 * walking-directions URL. The composable only captures the context and passes its arguments to the
 * private helper.
 */
package app.itinerary

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import di.analytics.logEvent
import app.analytics.events.BookingDropoffCtaTap
import app.analytics.events.BookingPickupCtaTap
import geo.GeoPoint
import androidx.compose.ui.res.pluralStringResource
import textstyle.getThemeColors as themeColors

@Composable
fun ItineraryWalk(
    minutes: Int,
    fromLocation: GeoPoint,
    toLocation: GeoPoint,
    modifier: Modifier = Modifier,
    showPickup: Boolean = false
) {

    // Read during composition because the click lambda cannot read composition locals itself; the
    // captured context later starts the activity.
    val context = LocalContext.current

    Row(
        modifier = modifier
            .padding(start = 80.dp)
            .clickable {
                // showPickup only chooses which analytics event fires; the route is built the same
                // way either way.
                openWalkingDirections(showPickup, fromLocation, toLocation, context)
            }
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ds_ic_walk),
            tint = themeColors().walkIconTint,
            contentDescription = null
        )

        Spacer(Modifier.width(16.dp))

        // minutes is passed twice, once to choose the plural form and once as the format argument,
        // so 1 selects the singular string filled with 1.
        Text(
            text = pluralStringResource(R.plurals.itinerary_walk_minutes, minutes, minutes),
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.align(Alignment.CenterVertically)
        )

        Spacer(Modifier.width(8.dp))

        Icon(
            painter = painterResource(id = R.drawable.ic_list_item_arrow),
            tint = themeColors().arrowIconTint,
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}

// Opens walking directions between the two points in Google Maps.
private fun openWalkingDirections(
    showPickup: Boolean,
    fromLocation: GeoPoint,
    toLocation: GeoPoint,
    context: Context
) {
    // When showPickup is false, its default, the tap is counted as a dropoff.
    val analyticsEvent = if (showPickup) {
        BookingPickupCtaTap
    } else {
        BookingDropoffCtaTap
    }
    logEvent(analyticsEvent)

    // Coordinates are inserted in their default string form, so a point at 52.5, 13.4 gives
    // origin=52.5,13.4.
    val url = "https://www.google.com/maps/dir/?api=1" +
        "&origin=${fromLocation.latitude},${fromLocation.longitude}" +
        "&destination=${toLocation.latitude},${toLocation.longitude}" +
        "&travelmode=walking"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Passing null as the options bundle starts the activity with default launch options.
    ContextCompat.startActivity(context, intent, null)
}
