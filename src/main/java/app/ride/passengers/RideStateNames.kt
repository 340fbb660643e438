package app.ride.passengers

import address.AddressFormatter
import app.format.DateFormatter
import app.format.RangeFormatter
import app.format.TimeSource
import app.ride.display.PositionData
import app.ride.display.RideStatus
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import com.google.android.gms.maps.model.LatLng
import app.ride.display.VehicleData
import com.dormeria.lib.api.v1.models.ApiAddress
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import java.time.Instant
import java.time.ZoneId

/** Names the ride passengers' mappers read their models by. */

val RideStatus.ActiveStatus.RatingStatus.Unrated.isRateable: Boolean get() = rateable

val VehicleData.autonomous: Boolean get() = isAutonomous

/** Where a hop starts and where it ends. */
val ApiOfferedSolution.Hop.departure: ApiLocation get() = from

val ApiOfferedSolution.Hop.arrival: ApiLocation get() = to

/** An address's name as texts show it: the place's name, else its street. */
internal val ApiAddress.name: String get() = locationName.ifEmpty { "$streetName $streetNumber".trim().ifEmpty { city } }

internal fun AddressFormatter.format(location: ApiLocation): String = format(location.address)

/** A time, and a window of times, in a zone, in the call form of the itinerary's mapper (RouteOptionsMapper). */
internal fun DateFormatter.formatInstant(instant: Instant, tz: ZoneId, format: DateFormatter.DateFormat2): CharSequence =
    formatInstant(instant, tz, format)

internal fun RangeFormatter.format(range: ClosedRange<Instant>, tz: ZoneId): CharSequence = formatRange(range, tz)

fun TimeSource.now2(): Instant = now()

internal val RideDetailsInput.status: RideStatus get() = rideStatus

/** The minute helpers of RideTimeSummaries.kt, under the name the header mapper calls them by. */
internal object RideTimeSummaries {
    fun minutesUntil(time: Instant?, now: Instant, timezone: ZoneId): Int = time.minutesUntil(now, timezone)

    fun formatMinuteRange(from: Int, to: Int): String = app.ride.passengers.formatMinuteRange(from, to)
}

/** The vehicle's and the user's last positions, under the camera mapper's names. */
val PositionData.vehiclePosition: ApiVehiclePosition? get() = vehicle

val PositionData.lastLatLng: LatLng? get() = user

/** A voucher's state, under the ticketing feature's name. */
val com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse.status get() = state

/**
 * Whether the stop's station departures are worth opening: the station has a timetable and the
 * stop is not in the past.
 */
internal fun isFresh(scheduleUrl: String?, now: Instant, time: Instant?): Boolean =
    scheduleUrl != null && (time == null || !time.isBefore(now))
