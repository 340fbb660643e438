package ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import text.ref.ErrorMessage
import app.common.navigation.hideKeyboard as closeKeyboard
import app.common.navigation.onTextChanged as watchText
import app.common.navigation.setProgressVisible
import app.common.navigation.setText as showText
import app.common.navigation.shareText as share
import app.common.navigation.show as showView

/** The view helpers of app.common.navigation under the names the referrals screen imports them by. */
fun View.hideKeyboard() = closeKeyboard()

fun EditText.onTextChanged(onChanged: (CharSequence) -> Unit) {
    watchText(onChanged)
}

fun TextView.setText(text: ErrorMessage) = showText(text)

fun Fragment.shareText(text: ErrorMessage) = share(text)

fun View.show() = showView()

/** Shows the view, or takes it out of the layout (GONE). */
fun View.visible(visible: Boolean) = setProgressVisible(visible)
