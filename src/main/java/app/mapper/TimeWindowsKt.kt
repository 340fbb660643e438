/*
 * Checks a chosen booking time against windows built from the current time and the picker's
 * prebooking offsets, and rounds times to the picker's step. Rounding truncates to whole minutes,
 * then rounds up to a step multiple counted from the epoch. The remaining helpers replace an
 * instant's date or time of day within a zone.
 */
package app.mapper

import app.booking.model2.TimePickerConfig
import app.format.SeriesModel
import optional.toOptional
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Optional
import kotlin.math.ceil

fun ZonedDateTime.validateTime(
    config: TimePickerConfig,
    timeProvider: SeriesModel,
): Optional<TimeValidationError> {
    // The earliest bookable instant is the raw current time for ad hoc booking, otherwise now plus
    // the prebooking start offset.
    val earliestTime =
        if (config.isAdhocBookingEnabled) {
            timeProvider.now()
        } else {
            timeProvider.now().plus(config.toTimeRange().start)
        }
    // Example: now 10:07:30 UTC with a 15-minute step truncates to 10:07 and rounds up to 10:15.
    val earliestActualTime = currentTimeRounded(timeProvider, config.timezone, config.step)
    val latestTime = earliestActualTime.plus(config.toTimeRange().endInclusive)

    return when {
        // The checks run in this order, so a time before the rounded now, say 10:10 against 10:15,
        // is IN_PAST even though it is after the real now.
        isBeforeTime(earliestActualTime) -> toOptional(TimeValidationError.IN_PAST)
        isBeforeInstant(earliestTime) -> toOptional(TimeValidationError.TOO_EARLY)
        isAfterTime(latestTime) -> toOptional(TimeValidationError.TOO_LATE)
        else -> Optional.empty()
    }
}

private fun TimePickerConfig.toTimeRange() = prebookingOffsetStart..prebookingOffsetEnd

/**
 * Truncates the initial booking time to minutes and rounds it up to the step in the picker's zone.
 */
fun TimePickerConfig.getStartInstant(): Instant? =
    initialBookingTime.time
        .truncatedTo(ChronoUnit.MINUTES)
        ?.atZone(timezone)
        ?.roundUpToStep(step)
        ?.toInstant()

private fun ZonedDateTime.isBeforeTime(offsetDateTime: ZonedDateTime): Boolean = compareTo(offsetDateTime) < 0

private fun ZonedDateTime.isBeforeInstant(instant: Instant): Boolean = toInstant().compareTo(instant) < 0

private fun ZonedDateTime.isAfterTime(offsetDateTime: ZonedDateTime): Boolean = compareTo(offsetDateTime) > 0

// Rounds up to the next multiple of the step, counted from the epoch.
private fun ZonedDateTime.roundUpToStep(step: Duration): ZonedDateTime =
    Instant
        .ofEpochMilli(
            ceil(this.toInstant().toEpochMilli().toDouble() / step.toMillis()).toLong() *
                step.toMillis(),
        ).atZone(zone)

private fun currentTimeRounded(
    timeProvider: SeriesModel,
    zoneId: ZoneId,
    step: Duration,
): ZonedDateTime {
    return timeProvider
        .now()
        .truncatedTo(ChronoUnit.MINUTES)
        .atZone(zoneId)
        .roundUpToStep(step)
}

fun SeriesModel.currentInstantRounded(
    timezone: ZoneId,
    step: Duration,
): Instant = currentTimeRounded(this, timezone, step).toInstant()

fun Instant.withDateOf(
    date: Instant,
    timezone: ZoneId,
): Instant {
    val dateZoned = date.atZone(timezone)
    return atZone(timezone)
        .withYear(dateZoned.year)
        .withMonth(dateZoned.monthValue)
        .withDayOfMonth(dateZoned.dayOfMonth)
        .toInstant()
}

fun Instant.withDate(
    date: LocalDate,
    timezone: ZoneId,
): Instant {
    // Only the date fields are read; the start-of-day time is discarded.
    val dateZoned: ZonedDateTime = date.atStartOfDay(timezone)
    return atZone(timezone)
        .withYear(dateZoned.year)
        .withMonth(dateZoned.monthValue)
        .withDayOfMonth(dateZoned.dayOfMonth)
        .toInstant()
}

fun Instant.withTime(
    hour: Int,
    minute: Int,
    timezone: ZoneId,
): Instant =
    atZone(timezone)
        .withHour(hour)
        .withMinute(minute)
        .withSecond(0)
        .withNano(0)
        .toInstant()
