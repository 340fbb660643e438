/*
 * Exposes four string resource ids from R as Int vals for callers to resolve; it holds no text or
 * logic of its own.
 */
package ride.notifications

import app.R

/** The texts of the ride-series notification (res/values/ride.xml). */
internal object PaypalNonceFetcher {
    val TITLE: Int = R.string.ride_series_notification_title
    val DATES_MESSAGE: Int = R.string.ride_series_notification_dates
    val EMPTY_DATES_MESSAGE: Int = R.string.ride_series_notification_all_booked
    val NO_END_MESSAGE: Int = R.string.ride_series_notification_in_progress
}
