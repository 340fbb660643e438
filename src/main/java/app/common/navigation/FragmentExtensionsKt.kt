/*
 * Helpers that hide or show a fragment's view to accessibility services and pick fragments that
 * have a view.
 */
package app.common.navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun Fragment.showToAccessibility() {
    view?.importantForAccessibility =
        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
}

fun Fragment.hideFromAccessibility() {
    view?.importantForAccessibility =
        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
}

/**
 * Walks the list from its end, so the last listed fragment with a view is returned.
 */
fun FragmentManager.findTopVisibleFragment(): Fragment? {
    return fragments.asReversed().firstOrNull { it.view != null }
}

/**
 * Counts from the start of the list, unlike the method above.
 */
fun FragmentManager.findSecondVisibleFragment(): Fragment? {
    return fragments.filter { it.view != null }.drop(1).firstOrNull()
}
