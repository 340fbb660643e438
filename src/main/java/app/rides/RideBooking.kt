package app.rides

import RideEnums.RideState
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.RideCharge

/**
 * Pickup may be null, while origin and destination are always present.
 */
data class RideBooking(val rideId:String,
 val eldeZoId:String?,
  val state: RideState,
   val failedPayment:Boolean,
    val pickup: ApiLocation?,
     val origin: ApiLocation,
      val destination: ApiLocation,
       val payment: RideCharge,
        val product: ApiProduct,
         val moreOptions: Set<EldeZoBookingState.Action>
) {
    /** A ride under the payment overview's names (OutstandingPaymentsLoader): a current ride is one whose payment failed. */
    constructor(
        product: ApiProduct,
        features: Set<EldeZoBookingState.Action>,
        id: String,
        reference: String?,
        state: RideState,
        currentRide: Boolean,
        origin: ApiLocation,
        destination: ApiLocation,
        pickup: ApiLocation?,
        ppFetcher: RideCharge,
    ) : this(id, reference, state, currentRide, pickup, origin, destination, ppFetcher, product, features)

    /** When the ride leaves (RideDateUtils): its origin's time. */
    val departureDetails: TimeDetails get() = TimeDetails(origin.time)

    /** When the ride arrives (RideDateUtils): its destination's time. */
    val arrivalDetails: TimeDetails get() = TimeDetails(destination.time)

    /** The zone the ride's times are told in (RideDateUtils): the device's. */
    val zoneDetails: ZoneDetails get() = ZoneDetails(java.time.ZoneId.systemDefault())

    /** A time of the ride; null when the backend gave none. */
    data class TimeDetails(val instant: java.time.Instant?)

    data class ZoneDetails(val zoneId: java.time.ZoneId)
}
