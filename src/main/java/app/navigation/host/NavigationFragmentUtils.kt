/*
 * Gets the navigator from the hosting activity and stores a destination in a fragment's arguments
 * bundle, so a newly created fragment carries its destination before any transaction adds it.
 */
package app.navigation.host

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.destination.Destination
import app.navigation.extensions.Navigator
import app.navigation.extensions.NavigatorProvider

internal object NavigationFragmentUtils {
    fun getNavigator(fragment: Fragment): Navigator = fragment.navigatorFromActivity()

    fun navigateTo(
        fragment: Fragment,
        destination: Destination,
    ) {
        fragment.putDestinationArgument(destination)
    }

    /**
     * Throws if the fragment is not attached or its activity does not implement NavigatorProvider.
     */
    private fun Fragment.navigatorFromActivity(): Navigator = (requireActivity() as NavigatorProvider).callbacks

    /**
     * Reuses an existing bundle, so arguments set earlier are kept alongside the destination.
     */
    private fun Fragment.ensureArguments(): Bundle = arguments ?: Bundle().also { arguments = it }

    private fun Fragment.putDestinationArgument(destination: Destination) {
        ensureArguments().putParcelable("x-navigation-destination", destination)
    }
}
