package ui.feedback

import android.view.View

/** A screen that gives its snackbars another parent view than android.R.id.content. */
interface SnackbarHost {
    val snackbarParent: View
}
