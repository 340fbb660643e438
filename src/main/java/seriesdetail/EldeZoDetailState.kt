/*
 * Screen states for one series detail: Loading until data arrives, then EldeZo with formatted
 * texts and ride rows, and Close once the screen is left.
 */
package seriesdetail

import androidx.annotation.DrawableRes
import text.ref.ErrorMessage

sealed interface EldeZoDetailState {
    data object Loading : EldeZoDetailState
    data class EldeZo(
        val dateListText: ErrorMessage,
        val originToDestinationText: ErrorMessage,
        val rideRows: List<RideRow>,
        val hasOngoingRide: Boolean,
        val isCancellable: Boolean,
    ) : EldeZoDetailState {
        /**
         * One display row per ride; statusIconRes must hold a drawable resource id.
         */
        data class RideRow(
            val headlineText: ErrorMessage,
            val statusText: ErrorMessage,
            @DrawableRes val statusIconRes: Int,
            val rideId: String?,
            val isBooked: Boolean,
        )
    }

    data object Close : EldeZoDetailState
}
