package app.format;

import app.api3.TimeOffsetProvider;

import gh.o_2;

import java.time.ZonedDateTime;

/**
 * A TimeOffsetProvider whose current date and time can be set.
 */
public interface MutableClock extends TimeOffsetProvider {
    o_2 getInstant();

    /**
     * Replaces the clock's current date and time with the given zoned value.
     */
    void setZonedDateTime(ZonedDateTime zonedDateTime);
}
