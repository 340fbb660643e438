/*
 * Turns ride status snapshots into a summary banner and exposes four deduplicated views of it:
 * whether it is text, its title and subtitle, whether it is non-empty, and its image id. A
 * non-ready state yields Banner.None; a ready one is copied into a RideSummaryInput, and the ride
 * status picks the banner kind. Scheduled rides show pickup clock time and date, rides heading to
 * pickup or dropoff show minutes left, arrival at pickup shows the verification code, and arrival
 * at dropoff or rating shows a placeholder image.
 */
package app.ride.passengers

import app.ride.status.state
import app.booking.TimeSelection
import app.booking.toTimeSelection
import app.format.DateFormatter
import app.ride.display.Banner
import app.ride.display.RideState
import app.ride.display.RideStatus.ActiveStatus
import app.ride.status.RideStatusSnapshot
import app.startup.Plurals
import io.reactivex.rxjava3.core.Observable
import resources2.IconType
import text.ref.ErrorMessage
import errors.ErrorCode
import java.time.Duration
import java.time.Instant
import java.time.ZoneId

fun Observable<RideStatusSnapshot>.distinctHasTimes(): Observable<Boolean> =
    mapSummaries().map { it is Banner.Text }.distinctUntilChanged()

/**
 * Non-text banners collapse to a pair of NONE messages, so switching between image and empty
 * banners emits nothing here.
 */
fun Observable<RideStatusSnapshot>.distinctTimePairs(): Observable<Pair<ErrorMessage, ErrorMessage>> =
    mapSummaries().map { if (it is Banner.Text) it.title to it.subtitle else ErrorMessage.NONE to ErrorMessage.NONE }.distinctUntilChanged()

fun Observable<RideStatusSnapshot>.distinctNonEmpty(): Observable<Boolean> =
    mapSummaries().map { it != Banner.None }.distinctUntilChanged()

/**
 * Image banners give their icon id; text and empty banners give 0.
 */
fun Observable<RideStatusSnapshot>.distinctCountOrZero(): Observable<Int> =
    mapSummaries().map { if (it is Banner.Image) it.imageId else 0 }.distinctUntilChanged()

private fun Observable<RideStatusSnapshot>.mapSummaries(): Observable<Banner> = map(::toSummaryState)

private fun toSummaryState(snapshot: RideStatusSnapshot): Banner {
    // Only a ready state carries ride data; every other state ends as Banner.None.
    val state = snapshot.state as? RideState.Ready ?: return Banner.None
    val ride = state.rideData
    val summaryItem = RideSummaryInput(
        rideStatus = state.rideStatus,
        now = snapshot.now,
        timezone = ride.timezone,
        pickupTimes = ride.pickup.toTimeSelection(),
        dropoffTimes = ride.dropoff.toTimeSelection(),
        note = ride.verificationCode,
        timeFormatter = snapshot.timeFormatter,
        timeRangeFormatter = snapshot.timeRangeFormatter,
        resources = snapshot.resources,
    )
    return selectSummary(summaryItem)
}

/**
 * Statuses not listed here, failed ones for example, produce no banner.
 */
private fun selectSummary(v: RideSummaryInput): Banner = when (v.rideStatus) {
    ActiveStatus.Future, ActiveStatus.EnRoute.StartingSoon -> emptyTimeSummary(v)
    ActiveStatus.EnRoute.MovingToPickup -> v.pickupTimeSummary()
    ActiveStatus.EnRoute.ArrivedAtPickup -> noteSummary(v)
    ActiveStatus.EnRoute.MovingToDropoff -> v.dropoffTimeSummary()
    ActiveStatus.EnRoute.ArrivedAtDropoff -> pendingPlaceholder
    is ActiveStatus.RatingStatus -> finishedPlaceholder
    else -> Banner.None
}

/**
 * Title is the remaining minutes, or a range of them, and subtitle is the pluralised unit word.
 */
private fun RideSummaryInput.dropoffTimeSummary(): Banner.Text {
    val (title, subtitle) = when (dropoffTimes) {
        is TimeSelection.Single -> {
            // Example: dropoff at 12:07:30 with now 12:00 gives 7, since toMinutes truncates; a
            // time already past gives 1.
            val minutes = dropoffTimes.time.minutesUntil(now, timezone)
            val unit = resources.getQuantityString(Plurals.minutes, minutes)
            minutes.toString() to unit
        }
        is TimeSelection.Range -> {
            val from = dropoffTimes.start.minutesUntil(now, timezone)
            val to = dropoffTimes.end.minutesUntil(now, timezone)
            // The plural form follows the upper bound: for 12:05–12:15 with now 12:00 the title is
            // "5–15" and the unit is chosen for 15.
            val unit = resources.getQuantityString(Plurals.minutes, to)
            formatMinuteRange(from, to) to unit
        }
        TimeSelection.MissingOrFaulty -> {
            // With no usable time the duration from now to now is 0, which minutesUntil raises to
            // 1, so "1" is shown.
            val minutes = now.minutesUntil(now, timezone)
            val unit = resources.getQuantityString(Plurals.minutes, minutes)
            minutes.toString() to unit
        }
    }

    return Banner.Text(ErrorMessage.fromText(title), ErrorMessage.fromText(subtitle))
}

/**
 * Same rules as dropoffTimeSummary, applied to the pickup selection.
 */
private fun RideSummaryInput.pickupTimeSummary(): Banner.Text {
    val (title, subtitle) = when (pickupTimes) {
        is TimeSelection.Single -> {
            val minutes = pickupTimes.time.minutesUntil(now, timezone)
            val unit = resources.getQuantityString(Plurals.minutes, minutes)
            minutes.toString() to unit
        }
        is TimeSelection.Range -> {
            val from = pickupTimes.start.minutesUntil(now, timezone)
            val to = pickupTimes.end.minutesUntil(now, timezone)
            val unit = resources.getQuantityString(Plurals.minutes, to)
            formatMinuteRange(from, to) to unit
        }
        TimeSelection.MissingOrFaulty -> {
            val minutes = now.minutesUntil(now, timezone)
            val unit = resources.getQuantityString(Plurals.minutes, minutes)
            minutes.toString() to unit
        }
    }

    return Banner.Text(ErrorMessage.fromText(title), ErrorMessage.fromText(subtitle))
}

/**
 * Title is the pickup clock time, or the formatted range; subtitle is the day and month of the
 * single time, or of the range start. A missing selection shows "-" in both.
 */
private fun emptyTimeSummary(v: RideSummaryInput) = Banner.Text(
    title = ErrorMessage.fromText(
        when (v.pickupTimes) {
            TimeSelection.MissingOrFaulty -> "-"
            is TimeSelection.Range -> v.timeRangeFormatter.formatRange(
                v.pickupTimes.range,
                v.timezone,
            ).toString()
            is TimeSelection.Single -> v.timeFormatter.formatInstant(
                v.pickupTimes.time,
                v.timezone,
                DateFormatter.DateFormat2.TIME,
            ).toString()
        },
    ),
    subtitle = ErrorMessage.fromText(
        when (v.pickupTimes) {
            is TimeSelection.Single -> v.timeFormatter.formatInstant(
                v.pickupTimes.time,
                v.timezone,
                DateFormatter.DateFormat2.DAY_MONTH,
            ).toString()
            is TimeSelection.Range -> v.timeFormatter.formatInstant(
                v.pickupTimes.start,
                v.timezone,
                DateFormatter.DateFormat2.DAY_MONTH,
            ).toString()
            TimeSelection.MissingOrFaulty -> "-"
        },
    ),
)

/**
 * Title is the ride's verification code, or "-" when absent; subtitle is a fixed resource text.
 */
private fun noteSummary(v: RideSummaryInput) = Banner.Text(
    title = ErrorMessage.fromText(v.note ?: "-"),
    subtitle = ErrorMessage.fromResource(ErrorCode.noteSubtitle),
)

// Helpers

fun formatMinuteRange(from: Int, to: Int): String = "$from–$to"

// Whole minutes from now until this instant (now itself when missing), never less than 1.
fun Instant?.minutesUntil(now: Instant, timezone: ZoneId): Int = Duration.between(
    now,
    this?.atZone(timezone) ?: now,
).toMinutes().coerceAtLeast(1).toInt()

/**
 * Both placeholders use the same icon, so distinctCountOrZero emits nothing when the ride moves
 * from arrival at dropoff to rating.
 */
private val pendingPlaceholder = Banner.Image(IconType.placeholder)
private val finishedPlaceholder = Banner.Image(IconType.placeholder)
