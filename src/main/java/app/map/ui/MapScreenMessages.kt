package app.map.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar
import text.ref.ErrorMessage
import ui.feedback.showSnackbar

/**
 * Shows [message] in a snackbar in [dismissHost], above [stableHost] where that is another view, until
 * it goes away (by its action, or by a swipe where [dismissible]); then [onDismissed] runs, so that the
 * screen's message queue hands out its next message.
 */
internal fun showMessage(
    message: ErrorMessage,
    dismissHost: View,
    stableHost: View,
    onDismissed: () -> Unit,
    dismissible: Boolean,
    maxLines: Int,
) {
    dismissHost.showSnackbar(
        message,
        anchor = stableHost.takeIf { it !== dismissHost },
        swipeable = dismissible,
        maxLines = maxLines,
    ).addCallback(object : Snackbar.Callback() {
        override fun onDismissed(snackbar: Snackbar?, event: Int) = onDismissed()
    }).show()
}
