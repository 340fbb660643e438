package displaytime

import app.booking.TimeSelection
import java.time.ZoneId

/** Formats a stop's time for texts: a single time, or a window from its first to its last time. */
interface FormatDisplayTimesAction {
    fun format(times: TimeSelection, zone: ZoneId): String
}
