/*
 * Declares a suspending ride purchase for a passenger list and the three results it can end in.
 */
package app.request

import androidx.fragment.app.Fragment
import app.booking.Passenger
import com.dormeria.lib.api.v1.models.ApiRideResponse
import text.ref.ErrorMessage

interface RidePurchaseContract {
    sealed class PurchaseResult {
        data object ConnectivityError : PurchaseResult()
        /**
         * The message is optional. RidePurchaser leaves it null when loading the ride fails or an
         * exception is caught.
         */
        data class GenericError(val message: ErrorMessage? = null) : PurchaseResult()
        data class Success(val ride: ApiRideResponse) : PurchaseResult()
    }

    suspend fun purchaseRide(
        host: Fragment,
        rideId: String,
        passengers: List<Passenger>,
        adultCount: Int,
        childCount: Int
    ): PurchaseResult
}
