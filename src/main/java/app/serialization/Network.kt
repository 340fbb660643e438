/*
 * Provides two helpers for network code. One sorts throwables into transport-level network
 * failures, and the other turns an RFC 1123 HTTP-style date header into a LocalDateTime.
 */
package app.serialization

import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import java.nio.channels.ClosedChannelException
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.datetime.LocalDateTime
import network.TransportException

/**
 * Matches on the runtime type. Subclasses of the listed exceptions also count, and any other
 * throwable yields false.
 */
fun Throwable.isNetworkException() = when (this@isNetworkException) {
    is SocketException -> true
    is TransportException -> true
    is UnknownHostException -> true
    is ClosedChannelException -> true
    is ConnectException -> true
    else -> false
}

// The zone of the parsed date is dropped; only its local fields are kept.
fun String.parseRfc1123Date(): LocalDateTime {
    // Malformed input throws rather than returning null.
    val date = ZonedDateTime.parse(this, DateTimeFormatter.RFC_1123_DATE_TIME)
    // Values given at different offsets keep their own clock readings, so results from differing
    // offsets are not directly comparable.
    return LocalDateTime(
        year = date.year,
        monthNumber = date.monthValue,
        dayOfMonth = date.dayOfMonth,
        hour = date.hour,
        minute = date.minute,
        second = date.second,
        nanosecond = date.nano
    )
}
