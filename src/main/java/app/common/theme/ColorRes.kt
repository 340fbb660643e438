package app.common.theme

import com.dormeria.passenger.R

/** The text colours that list rows use. */
object ColorRes {
    val defaultText: Int = R.color.payments_text_secondary
    val highlightText: Int = R.color.payments_text_primary
}

/** Text styles (attributes) for views made in code. */
object StyleAttrs {
    val defaultStyle: Int = android.R.attr.textViewStyle
}
