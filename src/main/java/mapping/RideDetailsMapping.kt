package mapping

import app.booking.model2.RideData
import app.booking.model2.toRideStatus
import app.booking.toPassengerSelections
import app.booking.toProductModelForRide
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse

/**
 * A ride in creation, as the offers and booking steps follow it, from the backend's ride (the same fields
 * as app/ride/passengers/RideMapper takes for the ride status screen): the status its offers are in,
 * the product's time zone and the passengers and seats the product's types give.
 */
fun ApiRideResponse.toRideDetails(product: ApiProduct): RideData = RideData(
    createdAt = timestamp,
    offerStatus = toRideStatus(),
    rideVersion = version,
    timezone = product.timezone,
    // The backend's ride gives no end to its offer's validity (timestamp is its last change): no countdown.
    validForPassengerUntil = null,
    publicTransportUri = uri,
    route = route,
    passengers = passengers.toPassengerSelections(product, false),
    bookingConstraints = product.toProductModelForRide(vehicle),
    cancellationReasonTranslated = cancelReasonTranslated,
    offeredSolutions = offeredSolutions,
)
