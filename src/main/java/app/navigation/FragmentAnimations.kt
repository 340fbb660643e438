/*
 * Bundles the four animation resource ids a fragment transaction uses on enter, exit and
 * back-stack pop; the constructor is private, so callers use the preset instances in the
 * companion.
 */
package app.navigation

import app.navigation.extensions.AnimationDefaults

data class FragmentAnimations private constructor(
    val enter: Int,
    val exit: Int,
    val popEnter: Int = 0,
    val popExit: Int = 0
) {
    companion object {
        val forward = FragmentAnimations(
            enter = AnimationDefaults.ENTER_ANIM,
            exit = AnimationDefaults.EXIT_ANIM,
            popEnter = AnimationDefaults.POP_ENTER_ANIM,
            popExit = AnimationDefaults.POP_EXIT_ANIM
        )

        val backward = FragmentAnimations(
            enter = AnimationDefaults.ENTER_ANIM,
            exit = AnimationDefaults.EXIT_ANIM,
            popEnter = AnimationDefaults.POP_ENTER_ANIM,
            popExit = AnimationDefaults.POP_EXIT_ANIM
        )

        /**
         * The pop animations keep their default of 0, which setCustomAnimations treats as no
         * animation, and enter is 0 as well.
         */
        val fadeOut = FragmentAnimations(
            enter = 0,
            exit = AnimationDefaults.POP_EXIT_ANIM
        )
    }
}
