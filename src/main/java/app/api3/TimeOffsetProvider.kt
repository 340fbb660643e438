package app.api3

import io.reactivex.rxjava3.core.Observable
import java.time.Duration
import kotlinx.datetime.LocalDateTime

/**
 * The offset between the server's clock and the device's, as the last reference time gave it.
 */
interface TimeOffsetProvider {
    fun getInstant(): Observable<Duration>

    /** Takes a reference time given as a local date-time in UTC. */
    fun updateOffsetFromLocal(referenceTime: LocalDateTime)
}
