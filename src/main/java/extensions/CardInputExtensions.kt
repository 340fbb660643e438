package extensions

import android.view.View
import com.stripe.android.view.CardMultilineWidget

/** Hides the card input's CVC field. */
fun CardMultilineWidget.hideCvc() {
    cvcInputLayout.visibility = View.GONE
}
