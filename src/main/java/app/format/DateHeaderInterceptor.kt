package app.format

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import okhttp3.Interceptor
import okhttp3.Response

class DateHeaderInterceptor(
    private val offsetProvider: MutableClock
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val dateHeader = response.header("Date")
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
