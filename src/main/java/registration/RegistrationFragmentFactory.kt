/*
 * Builds a RegistrationFragment whose starting step is chosen from the redirection passed in.
 */
package registration

import androidx.fragment.app.Fragment
import delegates.RegistrationStep
import app.destination.Destination

fun createFragment(redirection: Destination.RegistrationDestination.RegistrationRedirection): Fragment {
    return RegistrationFragment().apply {
        // DETAILS maps to DETAILS and PERMISSIONS to PERMISSIONS, set before the fragment's view
        // model exists.
        initialStep = when (redirection) {
            Destination.RegistrationDestination.RegistrationRedirection.DETAILS -> RegistrationStep.DETAILS
            Destination.RegistrationDestination.RegistrationRedirection.PERMISSIONS -> RegistrationStep.PERMISSIONS
        }
    }
}
