package dates

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** The start of this day in the device's zone. */
fun LocalDate.toInstant(): Instant = atStartOfDay(ZoneId.systemDefault()).toInstant()
