package di.provider

import android.net.Uri
import app.booking.DepartureTime
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.RideData
import app.booking.model2.RideStatus
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import com.dormeria.lib.api.v1.models.ApiProduct
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import ride.notifications.EldeZoNotifier
import text.ref.ErrorMessage

// The booking step's ride, and the ride's and offer's fields, under the names the booking feature reads them by.

/** The ride the confirmation step books. */
val BookingState.Booking.BookingConfirmation.ride: RideData get() = rideData

val RideData.version: Int get() = rideVersion

val RideData.status: RideStatus get() = offerStatus

/** When the offer was made: its validity counts from here. */
val RideData.startTime: Instant get() = createdAt

/** Until when the passenger can book the offer. */
val RideData.endTime: Instant? get() = validForPassengerUntil

val RideData.timeZone: ZoneId get() = timezone

val RideData.details: Uri? get() = publicTransportUri

val ApiOfferedSolution.Hop.origin: ApiLocation get() = from

val ApiOfferedSolution.Hop.destination: ApiLocation get() = to

val ApiLocation.times: List<Instant> get() = displayTimes

val ApiOfferedSolution.Hop.Details.description: String? get() = name

/** The departure or arrival time that was chosen, null for "now". */
val DepartureTime.value: Instant? get() = time

fun Instant?.toLocalDate2(zone: ZoneId): LocalDate? = this?.atZone(zone)?.toLocalDate()

val ApiProduct.timeZone: ZoneId get() = timezone

val MapState.Ready.product: ApiProduct get() = getProduct()

fun ErrorMessage.Companion.ofResId(resId: Int, vararg args: Any?): ErrorMessage = fromResource(resId, *args)

fun ErrorMessage.Companion.ofString(string: String?, vararg args: Any?): ErrorMessage = fromText(string, *args)

/** Schedules the notifications of a newly created ride series. */
fun EldeZoNotifier.sendEldeZoCreationNotification(eldeZoId: String) {
    notificationsFor(eldeZoId)
}

/** The message to show the user for a failed action. */
val app.connectivity.ActionOutcome.userMessage: ErrorMessage? get() = message
