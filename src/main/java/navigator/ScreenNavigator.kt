package navigator

import androidx.fragment.app.Fragment
import app.destination.Destination
import app.navigation.extensions.Navigator
import app.navigation.extensions.requireNavigator as requireActivityNavigator

/** The activity's navigator, as the SEPA list calls it: [navigateTo] opens a destination. */
class ScreenNavigator(private val navigator: Navigator) {
    fun navigateTo(destination: Destination) = navigator.navigate(destination)
}

fun Fragment.requireNavigator(): ScreenNavigator = ScreenNavigator(requireActivityNavigator())
