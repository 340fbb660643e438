/*
 * Gathers the string resource ids of the messages shown when a ride is cancelled during creation.
 * Each value is an Int id from the passenger app's R class, not the text, so a reader resolves it
 * through a Context's resources, and comparing two values compares ids.
 */
package app.mapper

import com.dormeria.passenger.R

/** The messages that a ride cancelled in creation shows, one per cancel reason (read by [toMarkerModel]). */
object CancelStringIds {
    val noVehicleAvailable = R.string.ride_creation_cancel_no_vehicle
    val cancelDetail = R.string.ride_creation_cancel_detail
    val passengerNotAcceptedInTime = R.string.ride_creation_cancel_passenger_not_accepted_in_time
    val driverNotAcceptedInTime = R.string.ride_creation_cancel_driver_not_accepted_in_time
    val driverCancelled = R.string.ride_creation_cancel_driver_cancelled
    val driverRejected = R.string.ride_creation_cancel_driver_rejected
    val rideRequestOutdated = R.string.ride_creation_cancel_request_outdated
    val noStationsFound = R.string.ride_creation_cancel_no_stations
    val applyFailed = R.string.ride_creation_cancel_apply_failed
    val transactionSaveFailed = R.string.ride_creation_cancel_save_failed
    val noTaskListFound = R.string.ride_creation_cancel_no_task_list
    val parallelFilter = R.string.ride_creation_cancel_parallel_filter
}
