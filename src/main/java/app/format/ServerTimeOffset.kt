/*
 * Tracks how far a reference clock is from the local clock as a stream of Durations.
 * setZonedDateTime pushes reference minus local now into a relay seeded with zero, so each
 * subscriber first receives the latest offset. updateOffsetFromLocal reads its zoneless input as
 * UTC and delegates to setZonedDateTime.
 */
package app.format

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime

class ServerTimeOffset(
    private val timeProvider: TimeSource
) : MutableClock {

    // Holds the difference between the last reference time and the local clock.
    private val offsetSubject = BehaviorRelay.createDefault<Duration>(Duration.ZERO)
    private val offset: Observable<Duration> = offsetSubject

    override fun setZonedDateTime(referenceTime: ZonedDateTime) {
        // The offset is positive when the reference is ahead: a reference of 12:05 against a local
        // 12:00 gives +5 minutes.
        offsetSubject.accept(
            Duration.between(
                timeProvider.now(),
                referenceTime.toInstant()
            )
        )
    }

    override fun updateOffsetFromLocal(referenceTime: LocalDateTime) {
        val javaLocalTime = referenceTime.toJavaLocalDateTime()
        val utcDate = javaLocalTime.atZone(ZoneOffset.UTC)
        setZonedDateTime(utcDate)
    }

    override fun getInstant(): Observable<Duration> {
        return offset
    }
}
