package navigation

import androidx.fragment.app.Fragment
import app.navigation.extensions.requireNavigator as navigator

/** The navigator of the activity that hosts this fragment. */
fun Fragment.requireNavigator() = navigator()
