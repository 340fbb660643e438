/*
 * Answers TimeSource from the device clock and default zone, read afresh on every call.
 */
package app.format

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

class SystemTimeProvider : TimeSource {
    override fun now(): Instant = Instant.now()
    override fun localNow(): LocalDateTime = LocalDateTime.now()
    override fun zone(): ZoneId = ZoneId.systemDefault()
}
