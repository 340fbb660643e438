package app.detail

import androidx.fragment.app.Fragment
import app.vehicle.details.VehicleDetailsFragment

/** The detail screen of a ride's vehicle, opened from the ride status map. */
object DetailScreen {
    fun newInstance(rideId: String): Fragment = VehicleDetailsFragment.newInstance(rideId)
}
