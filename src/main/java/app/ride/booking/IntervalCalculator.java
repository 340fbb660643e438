/*
 * Contract that derives a Countdown from a pickup Instant and an arrival Instant.
 */
package app.ride.booking;

import java.time.Instant;

public interface IntervalCalculator {
   Countdown between(Instant pickup, Instant arrival);
}
