/*
 * Extension that deselects every direct child of a ViewGroup.
 */
package tipping

import android.view.ViewGroup
import androidx.core.view.children

fun ViewGroup.clearSelection() {
    children.iterator().forEachRemaining { view -> view.isSelected = false }
}
