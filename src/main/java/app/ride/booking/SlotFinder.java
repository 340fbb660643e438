/*
 * Contract that checks a DepartureTime against candidate dates in a time zone and returns an
 * ErrorMessage.
 */
package app.ride.booking;

import app.booking.DepartureTime;
import text.ref.ErrorMessage;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

public interface SlotFinder {
   ErrorMessage findSlots(DepartureTime variant, ZoneId timeZone, List<LocalDate> slots);
}
