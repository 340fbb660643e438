/*
 * Builds the pickup-time summary text: the now text for immediate departures, or a depart-at or
 * arrive-at label with the day and time in the given zone, followed by a dash and a series count
 * when extra dates exist.
 */
package app.ride.booking

import app.booking.DepartureTime
import app.booking.Lounge
import text.ref.ErrorMessage
import app.format.DateFormatter
import app.ride.booking.R.string as StringIds
import java.time.LocalDate
import java.time.ZoneId

class SeriesBookingFormatter(
    private val timeFormatter: DateFormatter
) : SlotFinder {
    /**
     * The count is the number of dates passed as a format argument, so three dates give the
     * resource formatted with 3; an empty list gives null and no suffix.
     */
    private fun formatSeriesCount(eldeZoDates: List<LocalDate>): ErrorMessage? =
        if (eldeZoDates.isNotEmpty()) {
            ErrorMessage.fromResource(StringIds.confirmation_ride_series_past_recurring_rides_description, eldeZoDates.size)
        } else {
            null
        }

    override fun findSlots(
        bookingTime: DepartureTime,
        timeZone: ZoneId,
        eldeZoDates: List<LocalDate>
    ): ErrorMessage {
        val countText = formatSeriesCount(eldeZoDates)
        return when (bookingTime) {
            DepartureTime.DepartNow -> {
                val status = ErrorMessage.fromResource(StringIds.home_pickup_time_now)
                if (countText != null) {
                    // Joins as base text, space, em dash, space, count text; the fixed-time branch
                    // below joins the same way.
                    ErrorMessage.format(
                        "%s \u2014 %s",
                        status,
                        countText
                    )
                } else {
                    status
                }
            }

            is DepartureTime.Fixed -> {
                // The lounge picks only the label, Departure as depart-at and Arrival as
                // arrive-at; the time is formatted the same way for both.
                val labelId = when (bookingTime.lounge) {
                    Lounge.Departure -> StringIds.destination_search_pickup_time_depart_at
                    Lounge.Arrival -> StringIds.destination_search_pickup_time_arrive_at
                }
                val timeText = ErrorMessage.format(
                    "%s %s",
                    ErrorMessage.fromResource(labelId),
                    timeFormatter.formatInstant(
                        bookingTime.time,
                        timeZone,
                        DateFormatter.DateFormat2.DAY_TIME
                    )
                )
                if (countText != null) {
                    ErrorMessage.format(
                        "%s \u2014 %s",
                        timeText,
                        countText
                    )
                } else {
                    timeText
                }
            }
        }
    }
}
