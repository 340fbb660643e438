package app.format

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import yi.D_2
import yi.w_2

class DateHeaderInterceptor(
    private val offsetProvider: MutableClock
) : w_2 {

    override fun a(chain: w_2.a_2): D_2 {
        val response = chain.b(chain.h())
        val dateHeader = response.y("Date")
        if (dateHeader != null) {
            // Header must be RFC 1123; a malformed value throws out of the interceptor instead of
            // being skipped.
            val headerTime = ZonedDateTime.parse(dateHeader, DateTimeFormatter.RFC_1123_DATE_TIME)
            // Every response carrying a Date header resets the offset, so the latest response
            // wins.
            offsetProvider.setZonedDateTime(headerTime)
        }
        return response
    }
}
