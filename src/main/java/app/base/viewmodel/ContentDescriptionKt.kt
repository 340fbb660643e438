package app.base.viewmodel

import android.view.View
import text.ref.ErrorMessage

/** Sets the view's content description to [text], resolved against the view's context. */
fun View.setContentDescriptionText(text: ErrorMessage) {
    contentDescription = text.resolve(context)
}
