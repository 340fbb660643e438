/*
 * Returns the fixed departure instant only when it was booked for the given lounge, otherwise
 * null.
 */
package app.mapper

import app.booking.DepartureTime
import app.booking.Lounge
import java.time.Instant

fun DepartureTime.getTimeForLounge(lounge: Lounge): Instant? =
    when (this) {
        DepartureTime.DepartNow -> null
        is DepartureTime.Fixed -> if (this.lounge == lounge) this.time else null
    }
