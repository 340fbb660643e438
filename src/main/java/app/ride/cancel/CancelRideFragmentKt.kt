/*
 * Creates a CancelRideFragment with its cancel arguments assigned before it is used.
 */
package app.ride.cancel

import androidx.fragment.app.Fragment
import app.booking.CancelArgs

fun newInstance(cancelArgs: CancelArgs): Fragment {
    val f = CancelRideFragment()
    f.cancelArgs = cancelArgs
    return f
}
