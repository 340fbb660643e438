/*
 * Models ride list rows as either a whole ride series or a single ride, and each variant fixes its
 * type tag to match, RIDE_SERIES or RIDE.
 */
package app.rides

import text.ref.ErrorMessage

sealed interface RideListItem {

    val type: RideItemType

    data class EldeZo(
        val seriesId: String,
        val headline: ErrorMessage,
        val fromText: String,
        val toText: String,
        val ridesInSeriesText: ErrorMessage,
        val moreOptions: Set<String>
    ) : RideListItem {
        override val type = RideItemType.RIDE_SERIES
    }

    /**
     * A ride row may carry no payment text and no cancelled-or-failed note, since both are
     * nullable.
     */
    data class Ride(
        val rideId: String,
        val moreOptions: Set<String>,
        val headline: ErrorMessage,
        val fromText: String,
        val toText: String,
        val paymentText: ErrorMessage?,
        val isPartOfSeries: Boolean,
        val sectionHeader: ErrorMessage,
        val cancelledOrFailedPaymentText: ErrorMessage?
    ) : RideListItem {
        override val type = RideItemType.RIDE
    }

    enum class RideItemType {
        RIDE_SERIES,
        RIDE
    }
}
