/*
 * Supplies the default todayString function for TimeTextFormatter. It yields Android relative day
 * text for instants near now and null otherwise, so callers fall back to absolute dates.
 */
package app.format

import android.text.format.DateUtils
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

fun defaultFormatter(): (
    TimeSource,
    ZoneId,
    Instant
) -> CharSequence? = createDayFormatter()

private fun createDayFormatter(): (TimeSource, ZoneId, Instant) -> CharSequence? {
    return ::formatRelativeDay
}

// Relative day text, only for times within a day of now in the provider's own zone.
private fun formatRelativeDay(
    timeProvider: TimeSource,
    zoneId: ZoneId,
    time: Instant
): CharSequence? {
    val zonedTime = ZonedDateTime.ofInstant(time, zoneId)
    // Any zone other than the provider's gives null, even for an instant close to now.
    if (timeProvider.zone() != zoneId) return null

    val now = timeProvider.now()
        .atZone(zoneId)

    val previousDate = now.minusDays(1)
    val subsequentDate = now.plusDays(1)

    // Both bounds are inclusive: with now at noon, noon yesterday qualifies but one minute past
    // noon tomorrow does not.
    return if (!zonedTime.isBefore(previousDate) && !zonedTime.isAfter(subsequentDate)) {
        return DateUtils.getRelativeTimeSpanString(
            time.toEpochMilli(),
            now.toInstant().toEpochMilli(),
            DateUtils.DAY_IN_MILLIS
        )
    } else {
        null
    }
}
