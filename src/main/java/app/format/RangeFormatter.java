/*
 * Formats a closed range of instants as text in a zone.
 */
package app.format;

import java.time.Instant;
import java.time.ZoneId;

import kotlin.ranges.ClosedRange;

public interface RangeFormatter {
    CharSequence formatRange(ClosedRange<Instant> closedRange, ZoneId zoneId);
}
