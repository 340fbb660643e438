package ride.details

import androidx.fragment.app.Fragment

/**
 * Creates a new [RideDetailsFragment] instance for the provided [rideId].
 *
 * @param rideId The id of the ride whose details the fragment shows.
 */
fun newInstance(rideId: String): Fragment = RideDetailsFragment().apply {
    // Must run before the fragment is attached, since the view model factory reads this argument.
    rideIdArg = rideId
}
