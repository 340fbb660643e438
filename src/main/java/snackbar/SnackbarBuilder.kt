package snackbar

import android.app.Activity
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar
import text.ref.ErrorMessage
import ui.feedback.showSnackbar

/** The names the screens call for ui.feedback's snackbar over the activity's content (action colour, at most two lines). */
object SnackbarBuilder {
    /** The action runs [onActionClick] (when given) and closes the snackbar; without [dismissEnabled] it can't be swiped away. */
    fun create(
        activity: Activity,
        text: ErrorMessage,
        @DrawableRes icon: Int?,
        duration: Int,
        actionTitle: ErrorMessage?,
        onActionClick: (() -> Unit)?,
        dismissEnabled: Boolean,
    ): Snackbar = activity.showSnackbar(text, null, duration, actionTitle, onActionClick, dismissEnabled).also { snackbar ->
        if (icon != null) {
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                ?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        }
    }
}

/** A snackbar with one action; it stays until the action is taken or it is swiped away. */
fun makeSnackbar(activityContext: Activity, text: ErrorMessage, actionTitle: ErrorMessage, action: () -> Unit): Snackbar =
    activityContext.showSnackbar(text, actionText = actionTitle, onAction = action)
