package snackbar

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import text.ref.ErrorMessage

/** Snackbars over the activity's content with an optional icon and action. */
object SnackbarBuilder {
    /**
     * The action runs [onActionClick] (when given) and closes the snackbar; without
     * [dismissEnabled] it can't be swiped away.
     */
    fun create(
        activity: Activity,
        text: ErrorMessage,
        @DrawableRes icon: Int?,
        duration: Int,
        actionTitle: ErrorMessage?,
        onActionClick: (() -> Unit)?,
        dismissEnabled: Boolean,
    ): Snackbar {
        val snackbar = Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, text.resolve(activity), duration)
        if (icon != null) {
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                ?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        }
        if (actionTitle != null) {
            snackbar.setAction(actionTitle.resolve(activity)) { onActionClick?.invoke() }
        }
        if (!dismissEnabled) {
            snackbar.behavior = object : BaseTransientBottomBar.Behavior() {
                override fun canSwipeDismissView(child: View): Boolean = false
            }
        }
        return snackbar
    }
}
