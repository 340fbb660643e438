/*
 * Formats dates and instants in a given zone, with DateFormat2 choosing which of eleven output
 * styles to use.
 */
package app.format;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface DateFormatter {

    /**
     * formatDate takes a LocalDate and formatInstant an Instant; both take a zone.
     */
    enum DateFormat2 {
        DAY,
        TIME,
        DAY_MONTH,
        DAY_TIME,
        DAY_SHORT_TIME,
        DAY_SHORT,
        DATE_SHORT,
        DATE_MEDIUM,
        DATE_SHORT_OR_TODAY,
        DATE_TIME,
        MONTH_YEAR;

        /**
         * ENTRIES is a Kotlin EnumEntries view built from values().
         */
        private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    CharSequence formatDate(LocalDate localDate, ZoneId zoneId, DateFormat2 dateFormat);

    CharSequence formatInstant(Instant instant, ZoneId zoneId, DateFormat2 dateFormat);
}
