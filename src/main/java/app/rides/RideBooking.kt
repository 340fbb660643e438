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
)
