package failedpayment

import app.payment10.RideFilterType
import app.rides.RideBooking

/** What a row of the failed payments' list tells of its ride: its date and its details (RideSummaryFormatter). */
internal typealias FailedPaymentListItemFormatter = RideItemFormatter

interface RideItemFormatter {
    fun formatDate(rideBooking: RideBooking): text.ref.ErrorMessage

    fun formatDetails(rideBooking: RideBooking, rideFilterType: RideFilterType): List<CharSequence>
}

/** The rows of the failed payments' list: a finished ride's details each, a tap opening the ride. */
internal object FailedPaymentListItemMapper {
    fun map(rides: List<RideBooking>, formatter: FailedPaymentListItemFormatter): List<FailedPaymentListItem> = rides.map {
        FailedPaymentListItem(formatter.formatDate(it), formatter.formatDetails(it, RideFilterType.PAST), FailedPaymentClick.Clicked(it.rideId))
    }
}
