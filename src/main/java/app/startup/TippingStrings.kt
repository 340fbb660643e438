package app.startup

import com.dormeria.R

/** The tipping screen's strings. */
object StringRes {
    /** Shown on the screen below once the tip is charged: the knot relays only a successful DoneResult. */
    @JvmField val tipSendingFailed: Int = R.string.tip_sent_thanks
    @JvmField val amountHint: Int = R.string.tip_amount_hint
    @JvmField val amountHintFocused: Int = R.string.tip_amount_hint_focused
    @JvmField val paymentMethodLabel: Int = R.string.tip_send
}

/** The format of the minimum tip shown under the custom amount ("Minimum: %1$s"). */
object AppComponent {
    @JvmField val messageFormat: Int = R.string.tip_min_amount_format
}
