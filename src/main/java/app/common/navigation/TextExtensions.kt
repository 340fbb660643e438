/*
 * Adds view helpers: onTextChanged registers a listener through a CallbackTextWatcher, and setText
 * resolves an ErrorMessage against the view's context.
 */
package app.common.navigation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import text.ref.ErrorMessage
import java.util.Optional

fun EditText.onTextChanged(listener: (CharSequence) -> Unit) = addTextChangedListener(CallbackTextWatcher(listener))

fun TextView.setText(message: ErrorMessage?) {
    // A null message clears the text through the safe call.
    text = message?.resolve(context)
}

/**
 * An empty Optional clears the text and hides the view, and visibility only changes when it
 * differs.
 */
fun TextView.setText(textRef: Optional<ErrorMessage>) {
    if (textRef.isPresent) {
        text = textRef.get().resolve(context)
        if (visibility != View.VISIBLE) {
            show()
        }
    } else {
        text = null
        if (visibility != View.GONE) {
            hide()
        }
    }
}
