/*
 * Holds an option's text, its icon resource and the event that choosing it raises.
 */
package app.payment8

import androidx.annotation.DrawableRes
import text.ref.ErrorMessage

data class PaymentOptionItem(
    val text: ErrorMessage,
    val onClickEvent: PaymentOptionEvent,
    @DrawableRes val iconId: Int,
)
