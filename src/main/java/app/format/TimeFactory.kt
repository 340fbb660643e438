/*
 * Builds the time services: a system TimeSource, a ServerTimeOffset clock over it, an OkHttp
 * interceptor that feeds response Date headers into a given clock, and the text and range
 * formatters. The caller must pass the same MutableClock to the interceptor and the offset source
 * so both see one offset.
 */
package app.format

import android.content.Context
import app.api3.TimeOffsetProvider
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.time.format.DecimalStyle
import java.util.Locale
import okhttp3.Interceptor

class TimeFactory {

    fun createTimeFormatter(
        timeProvider: TimeSource,
        context: Context,
        locale: Locale
    ): DateFormatter {
        val platformFormat = android.text.format.DateFormat.getTimeFormat(context) as SimpleDateFormat
        // Uses the device's time pattern, which follows its 12/24-hour setting, with digits drawn
        // from the given locale.
        val timePattern = DateTimeFormatter.ofPattern(platformFormat.toPattern())
            .withDecimalStyle(DecimalStyle.of(locale))
        return TimeTextFormatter(
            timeProvider,
            locale,
            timePattern
        )
    }

    fun createRangeFormatter(timeFormatter: DateFormatter): RangeFormatter {
        return TimeRangeFormatter(timeFormatter)
    }

    fun createOffsetInterceptor(
        timeOffsetProvider: MutableClock
    ): Interceptor {
        return DateHeaderInterceptor(timeOffsetProvider)
    }

    fun createOffsetSource(timeOffsetProvider: MutableClock): TimeOffsetProvider {
        return timeOffsetProvider
    }

    fun createTimeProvider(): TimeSource {
        return SystemTimeProvider()
    }

    fun createTimeOffsetProvider(timeProvider: TimeSource): MutableClock {
        return ServerTimeOffset(timeProvider)
    }
}
