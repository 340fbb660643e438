package ride.vehicledetails

import androidx.annotation.StringRes

/** Texts of the vehicle details screen's phone-call request. */
object VehicleErrors {
    /** Shown once the call request was accepted. */
    @StringRes
    val DEFAULT: Int = R.string.vehicle_details_call_requested
}
