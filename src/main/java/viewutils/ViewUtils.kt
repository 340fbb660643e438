package viewutils

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import text.ref.ErrorMessage

/** Shows the view, or hides it (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Sets the text that [text] resolves to in this view's context. */
fun TextView.setResolvedText(text: ErrorMessage) {
    this.text = text.resolve(context)
}

/** This many dp in pixels. */
fun Float.dpToPx(resources: Resources): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, resources.displayMetrics)
