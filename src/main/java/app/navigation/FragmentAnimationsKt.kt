/*
 * Applies a FragmentAnimations preset to a fragment transaction and returns that same transaction
 * so calls can chain.
 */
package app.navigation

import androidx.fragment.app.FragmentTransaction

fun FragmentTransaction.withAnimations(animations: FragmentAnimations): FragmentTransaction {
    setCustomAnimations(
        animations.enter,
        animations.exit,
        animations.popEnter,
        animations.popExit
    )
    return this
}
