/*
 * Builds a RideCreationFragment whose StartData holds either a new booking's product, places and
 * time, or an existing ride and solution id.
 */
package app.map.ui

import androidx.fragment.app.Fragment
import app.booking.model.Address2
import app.di5.StartData

fun newInstanceFromStart(
    productId: String?,
    origin: Address2?,
    destination: Address2?,
    bookingTime: Address2?,
): Fragment =
    RideCreationFragment().apply {
        // The fragment reads this once, then clears it.
        startData =
            StartData(
                productId = productId,
                origin = origin,
                destination = destination,
                bookingTime = bookingTime,
            )
    }

fun newInstanceFromRide(rideId: String, solutionId: String): Fragment =
    RideCreationFragment().apply {
        startData =
            StartData(
                rideId = rideId,
                solutionId = solutionId,
            )
    }
