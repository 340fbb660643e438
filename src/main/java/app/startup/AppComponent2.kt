package app.startup

import com.dormeria.R

/** The PayPal list's text for a removal that the backend refused without a message of its own. */
object AppComponent2 {
    @JvmField val genericError = R.string.common_code_unknown
}
