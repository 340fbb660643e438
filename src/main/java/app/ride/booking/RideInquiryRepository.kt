/*
 * Checks whether a ride can be requested for a booking query by sending a ride inquiry to the API
 * and turning the reply into an availability result. loadAvailability builds the request from the
 * query and product, calls createRideInquiry once, and folds the outcome. A reply becomes Valid or
 * Invalid, while API, connectivity and other failures are logged and become ActionOutcome errors.
 * The query type decides which stops are sent, and the product's stationsEnabled flag decides
 * whether station ids are included.
 */
package app.ride.booking

import app.api.ApiService
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import app.booking.Lounge
import app.booking.toProductModel
import app.booking.model2.Assistance
import app.map.viewport.LocationAddress
import app.mapper.getTimeForLounge
import app.ride.booking.BookingAvailabilityProvider.AvailabilityResult
import app.ride.booking.BookingAvailabilityProvider.BookingQuery
import result.Result2
import result.asSuccess
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideInquiryRequest
import com.dormeria.lib.api.v1.models.ApiRideInquiryResponse
import java.time.Instant
import logging.loggerError
import logging.loggerWarn
import app.connectivity.ActionOutcome

/**
 * A [BookingAvailabilityProvider] that indicates via [AvailabilityResult.Valid], [AvailabilityResult.Invalid]
 * or an error whether a ride may be requested for a [BookingQuery], using an [ApiRideInquiryRequest]
 */
class RideInquiryRepository(
    private val iokiService: ApiService
) : BookingAvailabilityProvider {
    override suspend fun loadAvailability(
        product: ApiProduct,
        bookingQuery: BookingQuery
    ): Result2<AvailabilityResult, ActionOutcome> {

        // The product's stationsEnabled flag is passed as includeStationId, so station ids reach
        // the request only for products that enable stations.
        val request = bookingQuery.buildRideInquiryRequest(product.id, product.stationsEnabled)
        val result = iokiService.createRideInquiry(request)

        // API failures use the first error code to pick a product error and fall back to
        // unknownError when there is none. Connectivity failures log a warning and map to
        // connectivityError; any other failure logs an error and maps to unknownError.
        return result.foldResult(
            onSuccess = { inquiryResponse ->
                return@foldResult when {
                    // A reply with an empty error list is Valid and carries its constraints. Any
                    // error at all makes it Invalid with the next availability. Both cases are
                    // wrapped as success.
                    inquiryResponse.errors.isEmpty() -> inquiryResponse.mapConstrained(product)
                    else -> inquiryResponse.mapUnconstrained()
                }.asSuccess()
            },
            onApiFailure = { apiFailure ->
                logFailure(apiFailure) { "Ride inquiry failed" }
                return@foldResult firstErrorCode(apiFailure)
                    ?.let { ActionOutcome.ProductErrorCompanion.fromMessage(it) }
                    ?: ActionOutcome.ProductErrorCompanion.unknownError()

            },
            onConnectivityFailure = { (error) ->
                loggerWarn(error) { "Ride inquiry failed" }
                ActionOutcome.ProductErrorCompanion.connectivityError()
            },
            onGenericFailure = { (error) ->
                loggerError(error) { "Ride inquiry failed" }
                ActionOutcome.ProductErrorCompanion.unknownError()
            }
        )
    }

    private fun BookingQuery.buildRideInquiryRequest(
        productId: String,
        includeStationId: Boolean,
    ): ApiRideInquiryRequest = ApiRideInquiryRequest(
        productId = productId,
        origin = this.departureStop().toApiLocation(
            this.bookingTime.getTimeForLounge(Lounge.Departure),
            includeStationId
        ),
        destination = this.arrivalStop().toApiLocation(
            this.bookingTime.getTimeForLounge(Lounge.Arrival),
            includeStationId
        ),
    )

    /**
     * The receiver may be null, and then every address field is null and only the time is sent.
     * streetNumber is always null, and stationId is kept only when includeStationId is true.
     */
    private fun LocationAddress.DetailedAddress?.toApiLocation(
        instant: Instant?,
        includeStationId: Boolean,
    ) = ApiRideInquiryRequest.Location(
        lat = this?.point?.lat,
        lng = this?.point?.lng,
        locationName = this?.locationName,
        streetName = this?.streetName,
        streetNumber = null,
        postalCode = this?.postalCode,
        city = this?.city,
        county = this?.county,
        country = this?.country,
        time = instant,
        stationId = this?.stationId.takeIf { includeStationId },
    )

    /**
     * Only Destination queries have an arrival stop. Together with departureStop: Time sends
     * neither stop, Origin sends only the origin, and Destination sends both.
     */
    private fun BookingQuery.arrivalStop() = when(this) {
        is BookingQuery.Time,
        is BookingQuery.Origin -> null
        is BookingQuery.Destination -> destination
    }

    private fun BookingQuery.departureStop() = when(this) {
        is BookingQuery.Time -> null
        is BookingQuery.Origin -> origin
        is BookingQuery.Destination -> origin
    }

    /**
     * maxPassengers, when present, becomes a product model through toProductModel; otherwise that
     * field is null. Each API assistance is copied, with href becoming url.
     */
    private fun ApiRideInquiryResponse.mapConstrained(product: ApiProduct) = AvailabilityResult.Valid(
        constraints.area,
        constraints.drtArea,
        constraints.maxPassengers?.let { product.toProductModel(it) },
        assistances.map {
            Assistance(
                title = it.title,
                text = it.text,
                url = it.href
            )
        }
    )

    /**
     * Carries the reply's nextAvailability and uses the same assistance mapping as mapConstrained.
     */
    private fun ApiRideInquiryResponse.mapUnconstrained() = AvailabilityResult.Invalid(
        availability.nextAvailability,
        assistances.map {
            Assistance(
                title = it.title,
                text = it.text,
                url = it.href
            )
        }
    )
}
