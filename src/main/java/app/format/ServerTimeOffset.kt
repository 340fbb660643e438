package app.format

import Hh.a_2
import ei.j_2
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime

class ServerTimeOffset(
    private val timeProvider: TimeSource
) : MutableClock {

    // Holds the difference between the last reference time and the local clock.
    private val offsetSubject = a_2.F0<Duration>(Duration.ZERO)
    private val offset: a_2<Duration> = offsetSubject

    /**
     * Offset is reference minus local now, so a positive value means the reference clock is ahead;
     * e.g. local 12:00:00, reference 12:00:05 gives +5s.
     */
    override fun setZonedDateTime(referenceTime: ZonedDateTime) {
        offsetSubject.f(
            Duration.between(
                timeProvider.now(),
                referenceTime.toInstant()
            )
        )
    }

    override fun updateOffsetFromLocal(referenceTime: j_2) {
        // The local date-time is read as UTC before the offset is taken.
        val javaLocalTime = ei.a_2.a(referenceTime)
        val utcDate = javaLocalTime.atZone(ZoneOffset.UTC)
        setZonedDateTime(utcDate)
    }

    override fun getInstant(): a_2<Duration> {
        return offset
    }
}
