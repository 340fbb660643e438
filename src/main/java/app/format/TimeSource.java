/*
 * Current instant, local date-time and zone from one source.
 */
package app.format;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

public interface TimeSource {
    Instant now();

    LocalDateTime localNow();

    ZoneId zone();
}
