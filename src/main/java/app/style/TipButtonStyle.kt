package app.style

import com.dormeria.R

/** What a screen reader says for a tip amount button. */
val TipButtonStyle: Int = R.string.tip_button_description
