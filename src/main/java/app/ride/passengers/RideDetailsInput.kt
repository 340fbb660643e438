/*
 * Groups a ride's status, current time, zone, pickup and dropoff time selections, location, price,
 * address formatter and resources into one immutable value, so detail text can be derived from a
 * single input.
 */
package app.ride.passengers

import android.content.res.Resources
import app.ride.display.PaymentPrice
import app.booking.TimeSelection
import app.ride.display.RideStatus
import com.dormeria.lib.api.v1.models.ApiLocation
import address.AddressFormatter
import java.time.Instant
import java.time.ZoneId

internal class RideDetailsInput(
    val rideStatus: RideStatus,
    val now: Instant,
    val timezone: ZoneId,
    val pickupTimes: TimeSelection,
    val location: ApiLocation?,
    val dropoffTimes: TimeSelection,
    val tripDetails: PaymentPrice?,
    val addressFormatter: AddressFormatter,
    val resources: Resources,
)
