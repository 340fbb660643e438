package app.common.navigation

import android.widget.TextView
import text.ref.ErrorMessage

/** Sets the text that [text] resolves to in this view's context. */
fun TextView.setResolvedText(text: ErrorMessage) {
    this.text = text.resolve(context)
}
