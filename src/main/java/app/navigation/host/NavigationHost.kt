package app.navigation.host

import androidx.fragment.app.Fragment
import app.destination.Destination

/** A workflow's screen container: the screens of one workflow stack up in it. */
interface NavigationHost {
    fun navigate(destination: Destination)
    fun navigateReplace(destination: Destination)
    fun clearBackStack()
    fun addFragment(fragment: Fragment)
    fun replaceFragment(fragment: Fragment)
}
