/*
 * Formats a closed instant range as two TIME strings in one zone, joined by an en dash.
 */
package app.format

import app.format.DateFormatter.DateFormat2
import java.time.Instant
import java.time.ZoneId

class TimeRangeFormatter(
    private val timeFormatter: DateFormatter
) : RangeFormatter {

    override fun formatRange(
        timeFrame: ClosedRange<Instant>,
        zoneId: ZoneId
    ): CharSequence {
        val start = timeFormatter.formatInstant(
            timeFrame.start,
            zoneId,
            DateFormat2.TIME
        )
        val end = timeFormatter.formatInstant(
            timeFrame.endInclusive,
            zoneId,
            DateFormat2.TIME
        )
        // No dates appear, so a range crossing midnight reads like 22:00 – 01:00.
        return "$start – $end"
    }
}
