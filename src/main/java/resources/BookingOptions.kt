/*
 * Maps each bookings-list option's label and icon to a resource id. Only the resource on the right
 * tells what an entry holds.
 */
package resources

import com.dormeria.passenger.R

/** The labels of the bookings list's options (app.rides.BookingListFragment). */
object string {
    @JvmField val openArguments = R.string.booking_option_series
    @JvmField val btnGetAQuoteApp = R.string.booking_option_rebook
    @JvmField val quickquote_address_detail_details = R.string.booking_option_return
    @JvmField val chat_loader_error = R.string.booking_option_tomorrow
    @JvmField val btnGetAQuoteAddr = R.string.booking_option_next_week
    @JvmField val qcTitleReportClaim = R.string.booking_option_support
    @JvmField val detailsInputApi = R.string.booking_option_cancel_ride
    @JvmField val bottom = R.string.booking_option_cancel_series
}

/** The icons of the bookings list's options (placeholders). */
object dimension {
    /**
     * All six icon fields hold the same drawable id, so every option shows the same icon.
     */
    @JvmField val layer = R.drawable.booking_option_icon
    @JvmField val rectangle = R.drawable.booking_option_icon
    @JvmField val notice = R.drawable.booking_option_icon
    @JvmField val lifecycleScope = R.drawable.booking_option_icon
    @JvmField val spinner = R.drawable.booking_option_icon
    @JvmField val logoutLabelCorden = R.drawable.booking_option_icon
}
