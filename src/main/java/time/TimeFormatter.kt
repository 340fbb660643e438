package time

import app.format.DateFormatter
import java.time.Instant
import java.time.ZoneId

/** Tells an instant in a zone in one of a ride row's formats (app.format.DateFormatter's). */
class TimeFormatter(private val dateFormatter: DateFormatter) {
    enum class Format(val dateFormat: DateFormatter.DateFormat2) {
        TIME(DateFormatter.DateFormat2.TIME),
        DAY_SHORT_TIME(DateFormatter.DateFormat2.DAY_SHORT_TIME),
    }

    fun format(instant: Instant, zone: ZoneId, format: Format): CharSequence = dateFormatter.formatInstant(instant, zone, format.dateFormat)
}
