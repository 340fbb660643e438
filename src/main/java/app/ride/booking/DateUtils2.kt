/*
 * Compares two instants by their local calendar date in a given zone.
 */
package app.ride.booking

import java.time.Instant
import java.time.ZoneId

object DateUtils2 {

    fun Instant?.isSameDay(other: Instant, zone: ZoneId): Boolean = isSameLocalDate(other, zone)

    @JvmName("isSameDayOf")
    fun isSameDay(instant: Instant?, other: Instant, zone: ZoneId): Boolean = instant.isSameDay(other, zone)

    private fun Instant?.isSameLocalDate(other: Instant, zone: ZoneId): Boolean {
        // A null receiver yields a null date, which never equals the other instant's date, so the
        // result is false.
        val localDate = this?.atZone(zone)?.toLocalDate()
        return localDate == other.atZone(zone).toLocalDate()
    }
}
