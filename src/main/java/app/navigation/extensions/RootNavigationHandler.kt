package app.navigation.extensions

import androidx.fragment.app.Fragment
import app.destination.Destination

/** What the activity's navigator hands on to the navigation store. */
interface RootNavigationHandler {
    fun navigateTo(destination: Destination)
    fun navigateReplace(destination: Destination)
    fun navigateUp()
    fun onDestinationCreated(destination: Destination)
    fun setDestination(destination: Destination)
    fun onFragmentAttached(fragment: Fragment)
    fun onFragmentDetached(fragment: Fragment)
    fun clearStack()
}
