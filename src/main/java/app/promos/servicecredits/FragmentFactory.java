/*
 * Creates a new ServiceCreditPromoDialog as a DialogFragment on each call.
 */
package app.promos.servicecredits;

import androidx.fragment.app.DialogFragment;

public abstract class FragmentFactory {
    public static final DialogFragment create() {
        return new ServiceCreditPromoDialog();
    }
}
