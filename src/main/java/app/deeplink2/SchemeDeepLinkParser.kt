/*
 * Parses create-ride deep links that use a custom scheme and authority instead of the https
 * app-link host. It reads origin and destination coordinates and an optional time selection from
 * the query. No bootstrap data is consulted, so the result never carries a product id. The two
 * parameter exceptions are logged when warn logging is enabled and mapped to null.
 */
package app.deeplink2

import android.content.Intent
import app.booking.DepartureTime
import app.booking.model.Address2 as Address
import app.deeplink.DeepLinkParser
import app.destination.DeepLinkResult
import geo.GeoPoint
import logging.LogLevel
import logging.Logger

internal class SchemeDeepLinkParser(
    private val scheme: String,
    private val authority: String,
) : DeepLinkParser {

    override suspend fun parse(intent: Intent): DeepLinkResult? {
        val deeplinkUri = intent.data ?: return null

        // Unlike the https parser, the path here is /createRide in camel case. An empty query is
        // not returned early as an empty result, so it goes on to the parameter reads.
        val isMatching = deeplinkUri.scheme == scheme &&
                deeplinkUri.authority == authority &&
                deeplinkUri.path == "/createRide"

        if (!isMatching) {
            return null
        }

        return try {
            val origin = GeoPoint(
                latitude = DeepLinkUriParser.getDoubleParam(deeplinkUri, "origin_lat"),
                longitude = DeepLinkUriParser.getDoubleParam(deeplinkUri, "origin_lng")
            )
            val destination = GeoPoint(
                latitude = DeepLinkUriParser.getDoubleParam(deeplinkUri, "destination_lat"),
                longitude = DeepLinkUriParser.getDoubleParam(deeplinkUri, "destination_lng")
            )

            // When no selection is found, the booking time defaults to departing now.
            val departureTime = DeepLinkUriParser.parseSelection(deeplinkUri) ?: DepartureTime.DepartNow

            DeepLinkResult(
                productId = null,
                origin = Address.Confirmed(origin),
                destination = Address.Confirmed(destination),
                bookingTime = Address.Confirmed(departureTime),
            )
        } catch (error: MissingParameterException) {
            val logger = Logger
            if (logger.isLoggable(LogLevel.WARN)) {
                logger.warn(this, "DeepLink parsing failed. Missing query parameter '${error.name}', URI: $deeplinkUri", null)
            }
            null
        } catch (error: InvalidParameterException) {
            val logger = Logger
            if (logger.isLoggable(LogLevel.WARN)) {
                logger.warn(this, "DeepLink parsing failed. Invalid parameter '${error.name}', URI: $deeplinkUri", error)
            }
            null
        }
    }
}
