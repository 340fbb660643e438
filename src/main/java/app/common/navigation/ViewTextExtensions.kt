package app.common.navigation

import android.view.View
import android.widget.TextView
import text.ref.ErrorMessage

/** Shows [text] resolved against the view's context (nothing for null). */
fun TextView.setResolvedText(text: ErrorMessage?) {
    this.text = text?.resolve(context)
}

/** Shows the view, or removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
