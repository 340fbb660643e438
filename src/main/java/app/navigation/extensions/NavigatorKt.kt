/*
 * Returns the host activity's NavigatorProvider callbacks; any other activity throws
 * ClassCastException.
 */
package app.navigation.extensions

import androidx.fragment.app.Fragment

fun Fragment.requireNavigator() =
    (requireActivity() as NavigatorProvider).callbacks
