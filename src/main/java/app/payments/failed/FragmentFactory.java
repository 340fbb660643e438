/*
 * Creates the booked rides fragment through BookedRidesFragment.Factory, passing the only-failed
 * flag through unchanged.
 */
package app.payments.failed;

import androidx.fragment.app.Fragment;

public abstract class FragmentFactory {

    public static final Fragment createFragment(boolean showOnlyFailedBookings) {
        return BookedRidesFragment.Factory.newInstance(showOnlyFailedBookings);
    }
}
