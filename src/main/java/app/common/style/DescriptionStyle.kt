package app.common.style

import com.dormeria.passenger.R

/** Spoken descriptions that a view's role gets (string resources). */
object DescriptionStyle {
    val ListItem: Int = R.string.payments_option_description
}
