/*
 * Turns instants and dates into display text for each DateFormat2 style. formatInstant dispatches
 * on the style to private helpers, each of which first converts the instant into the given zone.
 * The DAY family, DATE_TIME and DATE_SHORT_OR_TODAY first ask todayString for relative text and
 * fall back to absolute formats only when it returns null. Times of day come from the injected
 * timeFormatter, and dates come from locale-aware java.time formatters.
 */
package app.format

import app.format.DateFormatter.DateFormat2
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale

class TimeTextFormatter(
    private val timeProvider: TimeSource,
    private val locale: Locale,
    private val timeFormatter: DateTimeFormatter,
    private val todayString: (
        TimeSource,
        ZoneId,
        Instant
    ) -> CharSequence? = defaultFormatter()
): DateFormatter {

    /**
     * The order is fixed as day.month whatever the locale, so 5 March always prints as 05.03.
     */
    private val dayMonthFormatter =
        DateTimeFormatter.ofPattern("dd.MM", locale)
    private val shortDateFormatter =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(locale)
    /**
     * Gives the month's full name in the locale, followed by a four-digit year.
     */
    private val monthYearFormatter =
        DateTimeFormatter.ofPattern("MMMM yyyy", locale)

    override fun formatDate(
        localDate: LocalDate,
        zoneId: ZoneId,
        style: DateFormat2
    ): CharSequence {
        // The date is anchored at the first instant of that day in the zone, which is usually
        // midnight but later on a DST-gap day, so the helpers recover the same calendar date.
        val instant = localDate
            .atStartOfDay(zoneId)
            .toInstant()
        return formatInstant(instant, zoneId, style)
    }

    override fun formatInstant(
        time: Instant,
        zoneId: ZoneId,
        style: DateFormat2
    ): CharSequence {
        // The when has no else branch, so every DateFormat2 value must be handled here for the
        // code to compile.
        return when(style) {
            DateFormat2.DAY -> formatDay(time, zoneId)
            DateFormat2.DAY_SHORT -> formatDay(time, zoneId, monthShort = true)
            // Combined styles join the day part and the time with one space, and the day part may
            // be relative text from todayString.
            DateFormat2.DAY_TIME -> "${formatDay(time, zoneId)} ${formatTime(time, zoneId)}"
            DateFormat2.DAY_SHORT_TIME -> "${formatDay(time, zoneId, monthShort = true)} ${formatTime(time, zoneId)}"
            DateFormat2.TIME -> formatTime(time, zoneId)
            DateFormat2.DATE_MEDIUM -> formatMediumDate(time, zoneId)
            DateFormat2.DATE_SHORT -> formatShortDate(time, zoneId)
            DateFormat2.DATE_TIME -> "${formatDateOrToday(time, zoneId)} ${formatTime(time, zoneId)}"
            DateFormat2.DATE_SHORT_OR_TODAY -> formatDateOrToday(time, zoneId)
            DateFormat2.DAY_MONTH -> formatDayMonth(time, zoneId)
            DateFormat2.MONTH_YEAR -> formatMonthYear(time, zoneId)
        }
    }

    private fun formatDateOrToday(
        instant: Instant,
        zoneId: ZoneId
    ): CharSequence {
        // With the default function, null means the instant is more than a day from now or in
        // another zone, so the short localized date is used.
        return todayString(timeProvider, zoneId, instant)
            ?: formatShortDate(instant, zoneId)
    }

    private fun formatDayMonth(
        instant: Instant,
        zoneId: ZoneId
    ): CharSequence {
        return dayMonthFormatter.format(LocalDateTime.ofInstant(instant, zoneId))
    }

    private fun formatMediumDate(
        instant: Instant,
        zoneId: ZoneId
    ): CharSequence {
        val mediumDateFormat = DateTimeFormatter
            .ofLocalizedDate(FormatStyle.MEDIUM)
            .withLocale(locale)
        return LocalDateTime
            .ofInstant(instant, zoneId)
            .format(mediumDateFormat)
    }

    private fun formatShortDate(
        instant: Instant,
        zoneId: ZoneId
    ): CharSequence {
        return LocalDateTime
            .ofInstant(instant, zoneId)
            .format(shortDateFormatter)
    }

    private fun formatDay(
        time: Instant,
        zoneId: ZoneId,
        monthShort: Boolean = false
    ): CharSequence {
        // Relative text replaces the whole result, so monthShort has no effect for instants near
        // now.
        val relativeDate = todayString(
            timeProvider,
            zoneId,
            time
        )
        if (relativeDate != null) return relativeDate

        val zonedTime = ZonedDateTime.ofInstant(time, zoneId)
        // monthShort shortens only the weekday name, while the date part below always uses the
        // MEDIUM localized style.
        val textStyle = if (monthShort) TextStyle.SHORT else TextStyle.FULL
        val day: String = zonedTime.dayOfWeek.getDisplayName(
            textStyle,
            locale
        )
        val formattedDay = zonedTime
            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale))
        return "$day $formattedDay"
    }

    private fun formatMonthYear(
        instant: Instant,
        zoneId: ZoneId
    ): CharSequence {
        return monthYearFormatter.format(LocalDateTime.ofInstant(instant, zoneId))
    }

    private fun formatTime(
        instant: Instant,
        zoneId: ZoneId
    ): CharSequence {
        // Only the time of day reaches the formatter, so a pattern with date fields would throw
        // when formatting.
        val localTime = LocalDateTime.ofInstant(instant, zoneId).toLocalTime()
        return timeFormatter.format(localTime)
    }

}
