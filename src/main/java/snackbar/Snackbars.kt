package snackbar

import android.app.Activity
import com.google.android.material.snackbar.Snackbar
import text.ref.ErrorMessage

/**
 * A snackbar over the activity's content with one action; it stays until the action is taken or it
 * is swiped away.
 */
fun makeSnackbar(
    activityContext: Activity,
    text: ErrorMessage,
    actionTitle: ErrorMessage,
    action: () -> Unit,
): Snackbar = Snackbar.make(
    activityContext.findViewById<android.view.View>(android.R.id.content)!!,
    text.resolve(activityContext),
    Snackbar.LENGTH_INDEFINITE,
).setAction(actionTitle.resolve(activityContext)) { action() }
