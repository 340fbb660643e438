package app.format

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import okhttp3.Interceptor
import okhttp3.Response

class DateHeaderInterceptor(
    private val offsetProvider: MutableClock
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val dateHeader = response.header("Date")
        if (dateHeader != null) {
            // Header must be RFC 1123; a malformed value is skipped.
            val headerTime = try {
                ZonedDateTime.parse(dateHeader, DateTimeFormatter.RFC_1123_DATE_TIME)
            } catch (e: DateTimeParseException) {
                null
            }
            // Every response carrying a valid Date header resets the offset, so the latest response
            // wins.
            if (headerTime != null) {
                offsetProvider.setZonedDateTime(headerTime)
            }
        }
        return response
    }
}
