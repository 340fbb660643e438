/*
 * Private sealed signal type whose single case asks to open station details, with an optional time
 * and a schedule-check flag.
 */
package di.provider

import app.booking.Station
import text.ref.ErrorMessage
import java.time.Instant

private sealed interface NavigationSignal {
    data class NavigateToStationDetailsSignal(
        val station: Station,
        val title: ErrorMessage,
        val time: Instant?,
        val checkSchedulers: Boolean,
        val rideId: String,
    ) : NavigationSignal
}
