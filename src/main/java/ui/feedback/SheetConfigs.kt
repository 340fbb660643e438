package ui.feedback

import androidx.annotation.DrawableRes
import text.ref.ErrorMessage

/** The closing action of a bottom sheet: its text (a reference wins over plain text) and what a tap does. */
class ActionConfig {
    var text: String? = null
    var textRef: ErrorMessage? = null
    var onClick: (() -> Unit)? = null

    fun build(): ActionConfig = this
}

/** One option row of a bottom sheet: its text, a start icon (0 for none) and what a tap does. */
class OptionConfig {
    var text: String? = null
    var textRef: ErrorMessage? = null
    @DrawableRes
    var icon: Int = 0
    var onClick: (() -> Unit)? = null

    fun build(): OptionConfig = this
}
