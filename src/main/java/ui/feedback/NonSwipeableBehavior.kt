/*
 * Snackbar behavior that refuses swipe-to-dismiss, used for snackbars built with swipeable false.
 */
package ui.feedback

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar

internal object NonSwipeableBehavior : BaseTransientBottomBar.Behavior() {
    override fun canSwipeDismissView(child: View): Boolean = false
}
