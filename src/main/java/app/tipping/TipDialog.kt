/*
 * Creates the tipping screen for a ride by delegating to TippingFragment.
 */
package app.tipping

import androidx.fragment.app.Fragment
import tipping.TippingFragment

/** Tipping after a ride. */
object TipDialog {
    fun createTippingDialog(rideId: String): Fragment = TippingFragment.newInstance(rideId)
}
