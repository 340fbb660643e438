/*
 * Derives cut-off instants for a ride booking from either its arrival instant or its departure
 * instant. One pair of helpers adds seven days to the instant. The other pair keeps the ride's
 * time of day in the booking's zone and moves it to tomorrow's date, as given by the time source.
 * The public methods only delegate to the private ones, and each helper returns null when the
 * chosen instant is missing.
 */
package app.rides;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import app.format.TimeSource;

public abstract class RideDateUtils {

    public static final Instant getWeekEnd(RideBooking booking) {
        return computeWeekEnd(booking);
    }

    public static final Instant getDayEndInZone(RideBooking booking, TimeSource timeSource) {
        return computeDayEndInZone(booking, timeSource);
    }

    public static final Instant getWeekEndFromDetails(RideBooking details) {
        return computeWeekEndFromDetails(details);
    }

    public static final Instant getDayEndFromDetails(RideBooking details, TimeSource timeSource) {
        return computeDayEndFromDetails(details, timeSource);
    }

    private static final Instant computeWeekEnd(RideBooking booking) {
        // Reads the arrival instant; the FromDetails variants below read the departure instant
        // instead.
        Instant instant = booking.getArrivalDetails().getInstant();
        if (instant != null) {
            // Instant arithmetic adds a fixed 7 × 86,400 seconds, whatever the zone.
            return instant.plus(7L, ChronoUnit.DAYS);
        }
        return null;
    }

    private static final Instant computeDayEndInZone(RideBooking booking, TimeSource timeSource) {
        Instant instant = booking.getArrivalDetails().getInstant();
        if (instant != null) {
            // Combines tomorrow's date, taken from timeSource.localNow(), with the arrival's
            // wall-clock time in the booking's zone. For example, an arrival reading 14:30 there
            // gives 14:30 in that zone on the day after localNow's date. ZonedDateTime.of moves a
            // time that falls in a daylight-saving gap forward and picks the earlier offset in an
            // overlap.
            Instant endInstant = ZonedDateTime.of(timeSource.localNow().toLocalDate().plusDays(1L), LocalTime.from(instant.atZone(booking.getZoneDetails().getZoneId())), booking.getZoneDetails().getZoneId()).toInstant();
            return endInstant;
        }
        return null;
    }

    private static final Instant computeWeekEndFromDetails(RideBooking booking) {
        Instant instant = booking.getDepartureDetails().getInstant();
        if (instant != null) {
            return instant.plus(7L, ChronoUnit.DAYS);
        }
        return null;
    }

    private static final Instant computeDayEndFromDetails(RideBooking booking, TimeSource timeSource) {
        Instant instant = booking.getDepartureDetails().getInstant();
        if (instant != null) {
            // Uses the same date-and-time combination as the arrival version, but with the
            // departure's time of day.
            Instant nextStart = ZonedDateTime.of(timeSource.localNow().toLocalDate().plusDays(1L), LocalTime.from(instant.atZone(booking.getZoneDetails().getZoneId())), booking.getZoneDetails().getZoneId()).toInstant();
            return nextStart;
        }
        return null;
    }
}
