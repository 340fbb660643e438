package app.common.navigation

import android.text.Editable
import android.text.TextWatcher

class CallbackTextWatcher(
    private val whenTextChanged: (CharSequence) -> Unit = {},
    private val onAfterTextChanged: (Editable?) -> Unit = {}
) : TextWatcher {

    // Passes the Editable through unchanged, which may be null.
    override fun afterTextChanged(editable: Editable?) = onAfterTextChanged(editable)

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence is passed on as an empty string, so the callback never receives null.
        whenTextChanged(charSequence ?: "")
    }

}
