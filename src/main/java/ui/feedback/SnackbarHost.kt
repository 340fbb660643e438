package ui.feedback

import android.view.View

/** A screen that gives its snackbars another parent view than android.R.id.content. */
interface SnackbarHost {
    /** The view that the screen's snackbars are shown in. */
    fun getRootView(): View

    val snackbarParent: View get() = getRootView()
}
