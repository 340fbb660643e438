package app.booking.model2

import java.time.Instant

/**
 * dates are kept apart from startDate and endDate; nothing here ties them together.
 */
data class EldeZo(
    val userEnabled: Boolean,
    val dates: List<Instant>,
    val startDate: Instant,
    val endDate: Instant,
)
