package app.deeplink2

import android.content.Intent
import app.booking.DepartureTime
import app.booking.model.Address
import app.deeplink.DeepLinkParser
import app.destination.DeepLinkResult
import geo.GeoPoint
import logging.LogLevel
import logging.Logger

/**
 * Parses custom-scheme links with path /createRide; unlike the https parser it never sets a
 * product or uses bootstrap data.
 */
internal class SchemeDeepLinkParser(
    private val scheme: String,
    private val authority: String,
) : DeepLinkParser {

    override suspend fun parse(intent: Intent): DeepLinkResult? {
        val deeplinkUri = intent.data ?: return null

        // Scheme, authority and path must all match exactly, otherwise null lets other parsers try
        // the intent.
        val isMatching = deeplinkUri.scheme == scheme &&
                deeplinkUri.authority == authority &&
                deeplinkUri.path == "/createRide"

        if (!isMatching) {
            return null
        }

        return try {
            val origin = GeoPoint(
                latitude = deeplinkUri.getDoubleParam("origin_lat"),
                longitude = deeplinkUri.getDoubleParam("origin_lng")
            )
            val destination = GeoPoint(
                latitude = deeplinkUri.getDoubleParam("destination_lat"),
                longitude = deeplinkUri.getDoubleParam("destination_lng")
            )

            // A missing or unusable time selection means departing now.
            val departureTime = deeplinkUri.parseSelection() ?: DepartureTime.DepartNow

            DeepLinkResult(
                productId = null,
                origin = Address.RideDetail(origin),
                destination = Address.RideDetail(destination),
                departureTime = Address.RideDetail(departureTime),
            )
        } catch (error: MissingParameterException) {
            // Failures return null and log at warn level; only invalid values include the cause.
            val logger = Logger.instance
            if (logger.isEnabled(LogLevel.WARN)) {
                logger.warn(this, "DeepLink parsing failed. Missing query parameter '${error.name}', URI: $deeplinkUri", null)
            }
            null
        } catch (error: InvalidParameterException) {
            val logger = Logger.instance
            if (logger.isEnabled(LogLevel.WARN)) {
                logger.warn(this, "DeepLink parsing failed. Invalid parameter '${error.name}', URI: $deeplinkUri", error)
            }
            null
        }
    }
}
