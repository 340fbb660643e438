package snackbar

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import text.ref.ErrorMessage
import ui.feedback.showSnackbar

/**
 * A snackbar over the fragment's view with one action, or null without a view; with [hideAfterCallback] false it
 * stays up after its action ran.
 */
fun Fragment.createSnackbar(
    message: ErrorMessage,
    duration: Int,
    action: ErrorMessage,
    onCallback: () -> Unit,
    hideAfterCallback: Boolean,
): Snackbar? = showSnackbar(message, duration = duration, actionText = action, onAction = onCallback)?.apply {
    if (!hideAfterCallback) {
        view.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_action)
            ?.setOnClickListener { onCallback() }
    }
}
