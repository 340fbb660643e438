package app.booking.model2

import java.time.Instant
import java.time.LocalDate

/**
 * dates are kept apart from startDate and endDate; nothing here ties them together.
 */
data class EldeZo(
    val userEnabled: Boolean,
    val dates: List<LocalDate>,
    val startDate: Instant,
    val endDate: Instant,
)

/** Whether the booking is a ride series: the user turned the series on and it has dates. */
fun EldeZo.isEldeZo(): Boolean = userEnabled && dates.isNotEmpty()
