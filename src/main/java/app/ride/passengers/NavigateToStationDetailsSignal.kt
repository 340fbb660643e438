/*
 * Navigation event that carries a station, a string resource for the title, an optional time, and
 * whether schedule freshness should be checked.
 */
package app.ride.passengers

import androidx.annotation.StringRes
import app.booking.Station
import app.ride.display.NavigationEvent
import java.time.Instant

data class NavigateToStationDetailsSignal(
    val station: Station,
    @StringRes
    val titleRes: Int,
    val time: Instant?,
    val checkSchedulers: Boolean
) : NavigationEvent
