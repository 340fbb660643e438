package app.navigation.extensions

import app.navigation.R

/**
 * The animations of a screen change: the new screen slides in, the old one fades out, and back
 * navigation plays the reverse.
 */
object AnimationDefaults {
    val ENTER_ANIM: Int get() = R.anim.navigation_enter
    val EXIT_ANIM: Int get() = R.anim.navigation_exit
    val POP_ENTER_ANIM: Int get() = R.anim.navigation_pop_enter
    val POP_EXIT_ANIM: Int get() = R.anim.navigation_pop_exit
}
