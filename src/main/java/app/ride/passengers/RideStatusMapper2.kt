/*
 * Builds a one-line ride status message from each RideStatusSnapshot. mapItems sends every
 * snapshot through toItem. toItem returns the empty message unless the state is Ready; otherwise
 * it packs ride data, the current time and formatting helpers into a RideDetailsInput.
 * toDisplayModel then tests that input against an ordered list of status predicates. It picks
 * either a fixed string resource or a minute-count text built by formatDistanceText or
 * formatEtaText.
 */
package app.ride.passengers

import app.ride.status.state
import app.booking.HopTimeMapper
import app.booking.TimeSelection
import app.ride.display.PaymentPrice
import app.ride.display.RideState
import app.ride.display.RideStatus
import app.ride.status.RideStatusSnapshot
import app.startup.Modifier
import app.startup.StartupIds
import text.ref.ErrorMessage
import io.reactivex.rxjava3.core.Observable
import errors.ErrorCode

fun Observable<RideStatusSnapshot>.mapItems() =
    map(::toItem)

private fun toItem(input: RideStatusSnapshot): ErrorMessage {
    // Initial and any other non-Ready state yield ErrorMessage.EMPTY without reading ride data.
    val state = input.state as? RideState.Ready ?: return ErrorMessage.EMPTY
    val data = state.rideData
    return toDisplayModel(
        RideDetailsInput(
            rideStatus = state.rideStatus,
            now = input.now,
            timezone = data.timezone,
            pickupTimes = HopTimeMapper.map(data.pickup),
            location = data.dropoff,
            dropoffTimes = HopTimeMapper.map(data.dropoff),
            tripDetails = data.paymentPrice,
            addressFormatter = input.addressFormatter,
            resources = input.resources,
        ),
    )
}

@Suppress(
    "detekt.ReturnCount",
)
/**
 * The first matching predicate wins, so order matters. Cancelled is checked before Expired: an
 * Unrated status with isRateable true gets the cancelled text, while any other RatingStatus falls
 * through to the general failure text. The first two checks need a Charge price above zero, so a
 * passenger cancellation with a zero price matches nothing and ends as the empty message.
 */
private fun toDisplayModel(input: RideDetailsInput): ErrorMessage = when {
    isEtaKnown(input) -> ErrorMessage.fromResource(StartupIds.booking_ride_eta_known)
    hasPositiveEta(input) -> ErrorMessage.fromResource(StartupIds.booking_ride_eta_positive)
    isCompleted(input) -> ErrorMessage.fromResource(StartupIds.booking_ride_completed)
    isPending(input) -> ErrorMessage.fromText(formatDistanceText(input))
    isWaiting(input) -> ErrorMessage.fromResource(StartupIds.booking_ride_waiting)
    isInTransit(input) -> ErrorMessage.fromText(formatEtaText(input))
    isArriving(input) -> ErrorMessage.fromResource(StartupIds.booking_ride_arriving)
    isCancelled(input) -> ErrorMessage.fromResource(StartupIds.booking_ride_cancelled)
    isExpired(input) -> ErrorMessage.fromResource(ErrorCode.common_failure_general)
    else -> ErrorMessage.EMPTY
}

private fun formatEtaText(input: RideDetailsInput): String {
    // For a range, the plural form follows the end minutes while the text shows both ends. For
    // example, start 5 and end 12 minutes away picks the quantity for 12 and passes
    // formatMinuteRange(5, 12) as the text. A missing or faulty time measures from now to now.
    val (minutesUntil, minuteRange) = when (val dropoff = input.dropoffTimes) {
        is TimeSelection.Single -> {
            val minutes = RideTimeSummaries.minutesUntil(dropoff.time, input.now, input.timezone)
            minutes to minutes.toString()
        }
        is TimeSelection.Range -> {
            val startMinutes = RideTimeSummaries.minutesUntil(dropoff.start, input.now, input.timezone)
            val endMinutes = RideTimeSummaries.minutesUntil(dropoff.end, input.now, input.timezone)
            endMinutes to RideTimeSummaries.formatMinuteRange(startMinutes, endMinutes)
        }
        is TimeSelection.MissingOrFaulty -> {
            val minutes = RideTimeSummaries.minutesUntil(input.now, input.now, input.timezone)
            minutes to minutes.toString()
        }
    }

    // Requires a non-null dropoff location: the address formatter receives location through a
    // not-null assertion, which throws if the ride has no dropoff.
    return input.resources.getQuantityString(
        Modifier.dropoff_eta_short,
        minutesUntil,
        minuteRange,
        input.addressFormatter.format(input.location!!),
    )
}

private fun formatDistanceText(input: RideDetailsInput): String {
    // Same minute selection as formatEtaText, but from the pickup times, with no address argument
    // in the quantity string.
    val (minutesUntil, minuteRange) = when (val pickup = input.pickupTimes) {
        is TimeSelection.Single -> {
            val minutes = RideTimeSummaries.minutesUntil(pickup.time, input.now, input.timezone)
            minutes to minutes.toString()
        }
        is TimeSelection.Range -> {
            val startMinutes = RideTimeSummaries.minutesUntil(pickup.start, input.now, input.timezone)
            val endMinutes = RideTimeSummaries.minutesUntil(pickup.end, input.now, input.timezone)
            endMinutes to RideTimeSummaries.formatMinuteRange(startMinutes, endMinutes)
        }
        is TimeSelection.MissingOrFaulty -> {
            val minutes = RideTimeSummaries.minutesUntil(input.now, input.now, input.timezone)
            minutes to minutes.toString()
        }
    }

    return input.resources.getQuantityString(
        Modifier.pickup_distance_short,
        minutesUntil,
        minuteRange,
    )
}

/**
 * True only for a passenger cancellation with a Charge price above zero; a free passenger
 * cancellation is not matched.
 */
private fun isEtaKnown(input: RideDetailsInput) =
    input.status == RideStatus.FailedStatus.PassengerCancelled &&
        input.tripDetails is PaymentPrice.Charge &&
        (input.tripDetails as PaymentPrice.Charge).price > 0

private fun hasPositiveEta(input: RideDetailsInput) =
    input.status == RideStatus.FailedStatus.DriverCancelled &&
        input.tripDetails is PaymentPrice.Charge &&
        (input.tripDetails as PaymentPrice.Charge).price > 0

private fun isCompleted(input: RideDetailsInput) =
    input.status == RideStatus.ActiveStatus.Future2

private fun isCancelled(input: RideDetailsInput) =
    input.status is RideStatus.ActiveStatus.RatingStatus.Unrated &&
        (input.status as RideStatus.ActiveStatus.RatingStatus.Unrated).isRateable

private fun isExpired(input: RideDetailsInput) =
    input.status is RideStatus.ActiveStatus.RatingStatus

private fun isArriving(input: RideDetailsInput) =
    input.status == RideStatus.ActiveStatus.EnRoute.ArrivedAtDropoff

private fun isWaiting(input: RideDetailsInput) =
    input.status == RideStatus.ActiveStatus.EnRoute.ArrivedAtPickup

private fun isInTransit(input: RideDetailsInput) =
    input.status == RideStatus.ActiveStatus.EnRoute.MovingToDropoff

private fun isPending(input: RideDetailsInput) =
    input.status == RideStatus.ActiveStatus.EnRoute.MovingToPickup
