package app.format

import app.format.DateFormatter.DateFormat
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
            DateFormat.TIME
        )
        val end = timeFormatter.formatInstant(
            timeFrame.endInclusive,
            zoneId,
            DateFormat.TIME
        )
        // Both ends use TIME only, so a range spanning midnight shows no date.
        return "$start – $end"
    }
}
