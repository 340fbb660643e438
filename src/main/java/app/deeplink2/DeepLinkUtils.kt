/*
 * Holds the URI helpers used by CreateRideDeepLinkParser: public wrappers delegate to private
 * functions that match the intent URI, read query parameters and pick a time. Parameter problems
 * are thrown as MissingParameterException or InvalidParameterException for the caller to catch.
 */
package app.deeplink2

import android.content.Intent
import android.net.Uri
import app.booking.DepartureTime
import app.booking.Lounge
import java.time.Instant
import java.time.format.DateTimeFormatter

internal object DeepLinkUtils {
    fun getDeepLinkUri(intent: Intent, appLinkHost: String): Uri? {
        return findCreateRideUri(intent, appLinkHost)
    }

    fun getProductId(uri: Uri): String? {
        return readProductIdParameter(uri)
    }

    fun getDoubleParameter(uri: Uri, parameterName: String): Double {
        return readRequiredDouble(uri, parameterName)
    }

    fun findTimeConstraint(uri: Uri, defaultTime: Instant): DepartureTime? {
        return resolveTimeConstraint(uri, defaultTime)
    }

    private fun findCreateRideUri(intent: Intent, appLinkHost: String): Uri? {
        val uri = intent.data ?: return null

        // Only an https URI whose authority equals the given host and whose path is exactly
        // /create_ride passes, so a trailing slash fails.
        return if (uri.scheme != "https") {
            null
        } else if (uri.authority != appLinkHost) {
            null
        } else if (uri.path != "/create_ride") {
            null
        } else {
            uri
        }
    }

    private fun readRequiredDouble(uri: Uri, parameterName: String): Double {
        // An absent value and a non-numeric one such as "abc" both throw
        // MissingParameterException, with no cause.
        return uri.getQueryParameter(parameterName)?.toDoubleOrNull()
            ?: throw MissingParameterException(parameterName)
    }

    private fun readProductIdParameter(uri: Uri): String? {
        return uri.getQueryParameter("product_id")
    }

    private fun parseInstantParameter(uri: Uri, parameterName: String): Instant? {
        val rawValue = uri.getQueryParameter(parameterName) ?: return null

        return try {
            // An absent parameter yields null, while text without an explicit offset fails to
            // parse and is wrapped in InvalidParameterException.
            DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(rawValue, Instant::from)
        } catch (error: Exception) {
            throw InvalidParameterException(parameterName, error)
        }
    }

    private fun resolveTimeConstraint(uri: Uri, referenceTime: Instant): DepartureTime? {
        val departureInstant = parseInstantParameter(uri, "departure_time")
        val arrivalInstant = parseInstantParameter(uri, "arrival_time")

        // Exactly one of the two times must be present and strictly later than the reference. Both
        // given, neither given, or a time not after the reference all yield null, which the caller
        // turns into DepartNow.
        return if (departureInstant != null && arrivalInstant == null && departureInstant > referenceTime) {
            DepartureTime.Fixed(departureInstant, Lounge.Departure)
        } else if (arrivalInstant != null && departureInstant == null && arrivalInstant > referenceTime) {
            DepartureTime.Fixed(arrivalInstant, Lounge.Arrival)
        } else {
            null
        }
    }
}
