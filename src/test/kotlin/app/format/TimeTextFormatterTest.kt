/*
 * Checks how TimeTextFormatter writes one instant in each DateFormat2 and how TimeRangeFormatter
 * joins two instants, all in the UK locale. A fixed clock pins now, the local time and the zone to
 * 10:00 UTC on 10 May 2024, so the results never depend on the machine's clock or zone.
 */
package app.format

import app.format.DateFormatter.DateFormat2
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeTextFormatterTest {
    private val utc: ZoneId = ZoneOffset.UTC
    private val now = Instant.parse("2024-05-10T10:00:00Z")
    /**
     * All three answers come from the same instant and zone, so the clock's local time always
     * agrees with its instant.
     */
    private val clock = object : TimeSource {
        override fun now(): Instant = now
        override fun localNow(): LocalDateTime = LocalDateTime.ofInstant(now, utc)
        override fun zone(): ZoneId = utc
    }
    /**
     * The last argument sets the HH:mm pattern that the TIME and range checks expect.
     */
    private val formatter = TimeTextFormatter(clock, Locale.UK, DateTimeFormatter.ofPattern("HH:mm", Locale.UK))
    /**
     * Two months before now, so no format falls back to a relative text.
     */
    private val longAgo = Instant.parse("2024-03-05T14:30:00Z")

    @Test
    fun namedFormatsOfADateAwayFromToday() {
        assertEquals("05.03", formatter.formatInstant(longAgo, utc, DateFormat2.DAY_MONTH).toString())
        assertEquals("14:30", formatter.formatInstant(longAgo, utc, DateFormat2.TIME).toString())
        assertEquals("5 Mar 2024", formatter.formatInstant(longAgo, utc, DateFormat2.DATE_MEDIUM).toString())
        // For a day away from today, this format gives the plain dd/MM/yyyy date.
        assertEquals("05/03/2024", formatter.formatInstant(longAgo, utc, DateFormat2.DATE_SHORT_OR_TODAY).toString())
        assertEquals("Tuesday 5 Mar 2024 14:30", formatter.formatInstant(longAgo, utc, DateFormat2.DAY_TIME).toString())
        assertEquals("March 2024", formatter.formatInstant(longAgo, utc, DateFormat2.MONTH_YEAR).toString())
    }

    @Test
    fun aTimeWithinADayOfNowIsRelativeOnlyInTheClocksOwnZone() {
        // Eight hours after now, on the same UTC day as the clock.
        val soon = Instant.parse("2024-05-10T18:00:00Z")
        val shortDate = "10/05/2024"
        // In the clock's own zone the result is something other than the plain short date.
        assertNotEquals(shortDate, formatter.formatInstant(soon, utc, DateFormat2.DATE_SHORT_OR_TODAY).toString())
        // The same instant, given Berlin, a zone other than the clock's UTC, comes out as the
        // plain short date.
        assertEquals(shortDate, formatter.formatInstant(soon, ZoneId.of("Europe/Berlin"), DateFormat2.DATE_SHORT_OR_TODAY).toString())
    }

    @Test
    fun aRangeShowsBothTimes() {
        val range = longAgo..Instant.parse("2024-03-05T15:05:00Z")
        // 14:30 and 15:05 UTC, joined by an en dash with a space on each side.
        assertEquals("14:30 – 15:05", TimeRangeFormatter(formatter).formatRange(range, utc).toString())
    }
}
