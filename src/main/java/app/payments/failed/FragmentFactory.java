package app.payments.failed;

import androidx.fragment.app.q_2;

/**
 * Only entry point for creating the booked rides screen from outside the package.
 */
public abstract class FragmentFactory {

    /**
     * True limits the list to bookings whose payment failed.
     */
    public static final q_2 createFragment(boolean showOnlyFailedBookings) {
        return BookedRidesFragment.Companion.newInstance(showOnlyFailedBookings);
    }
}
