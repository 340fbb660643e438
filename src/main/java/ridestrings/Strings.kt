package ridestrings

import com.dormeria.passenger.R

/** The bookings list's texts of a past ride and a series (app.rides.RideBookingFormatter). */
object Strings {
    @JvmField val past_ride_cancelled_by_operator = R.string.past_ride_cancelled_by_operator
    @JvmField val past_ride_title_cancelled = R.string.past_ride_title_cancelled
    @JvmField val ride_series_dates = R.string.ride_series_dates
    @JvmField val ride_series_ride_count = R.string.ride_series_ride_count
}
