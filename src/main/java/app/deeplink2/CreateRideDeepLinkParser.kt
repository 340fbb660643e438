/*
 * Turns an incoming Android intent into a create-ride deep-link result. DeepLinkUtils first
 * matches the intent URI against the https host and the create-ride path. The bootstrap product
 * list is then fetched to choose a product and a lead time. After that, the coordinates and an
 * optional departure or arrival time are read from the query. Missing or unparseable parameters
 * arrive as the package's two exception types, which are logged when warn logging is enabled and
 * turned into a null result.
 */
package app.deeplink2

import android.content.Intent
import app.booking.DepartureTime
import app.booking.model.Address2 as Address
import app.bootstrap.fetchBootstrapResponse
import app.bootstrap.BootstrapRepository
import app.deeplink.DeepLinkParser
import app.destination.DeepLinkResult
import app.format.TimeSource as TimeProvider
import geo.GeoPoint
import logging.LogLevel
import logging.Logger

internal class CreateRideDeepLinkParser(
    private val host: String,
    private val bootstrapRepository: BootstrapRepository,
    private val timeProvider: TimeProvider,
) : DeepLinkParser {
    override suspend fun parse(intent: Intent): DeepLinkResult? {
        val deepLinkUri = DeepLinkUtils.getDeepLinkUri(intent, host)
            ?: return null

        // A matching URI with no query at all yields an empty result rather than null, and the
        // bootstrap fetch is skipped.
        if (deepLinkUri.queryParameterNames.isEmpty()) {
            return DeepLinkResult()
        }

        val productList = bootstrapRepository.fetchBootstrapResponse()
            ?.products
            .orEmpty()

        return try {
            val requestedProductId = DeepLinkUtils.getProductId(deepLinkUri)
            // An unknown or absent product_id falls back to the first bootstrap product. With an
            // empty list, matchedProduct is null, but the requested id still goes into the result.
            val matchedProduct = productList
                .firstOrNull { it.id == requestedProductId }
                ?: productList.firstOrNull()

            val originLocation = GeoPoint(
                latitude = DeepLinkUtils.getDoubleParameter(deepLinkUri, "origin_lat"),
                longitude = DeepLinkUtils.getDoubleParameter(deepLinkUri, "origin_lng"),
            )

            val destinationLocation = GeoPoint(
                latitude = DeepLinkUtils.getDoubleParameter(deepLinkUri, "destination_lat"),
                longitude = DeepLinkUtils.getDoubleParameter(deepLinkUri, "destination_lng"),
            )

            // Times at or before this reference are rejected by findTimeConstraint. For example, a
            // product whose minSeconds is 1800 moves the reference 30 minutes past now.
            val referenceTime = if (matchedProduct == null) {
                timeProvider.now()
            } else {
                val leadTime = matchedProduct.rideOptions?.preBookingThreshold

                if (leadTime == null) {
                    timeProvider.now()
                } else {
                    timeProvider.now().plusSeconds(leadTime.minSeconds.toLong())
                }
            }

            val scheduledDeparture = DeepLinkUtils
                .findTimeConstraint(deepLinkUri, referenceTime)
                ?: DepartureTime.DepartNow

            DeepLinkResult(
                productId = requestedProductId,
                origin = Address.Confirmed(originLocation),
                destination = Address.Confirmed(destinationLocation),
                bookingTime = Address.Confirmed(scheduledDeparture),
            )
        } catch (error: MissingParameterException) {
            val logger = Logger
            if (logger.isLoggable(LogLevel.WARN)) {
                logger.warn(this, "DeepLink parsing failed. Missing query parameter '${error.name}', URI: $deepLinkUri", null)
            }
            null
        } catch (error: InvalidParameterException) {
            val logger = Logger
            if (logger.isLoggable(LogLevel.WARN)) {
                logger.warn(this, "DeepLink parsing failed. Invalid parameter '${error.name}', URI: $deepLinkUri", error)
            }
            null
        }
    }
}
