package app.payment8

import text.ref.ErrorMessage

/**
 * Model for a payment list item on the payment menu screen.
 *
 * @property title The item title.
 * @property subtitle The item subtitle.
 * @property iconId The item icon.
 * @property subtitleFirstColorId The color of the first part of the subtitle.
 * @property subtitleSecondColorId The color of the second part of the subtitle.
 * @property onClickEvent The event emitted when clicked.
 */
data class PaymentListItem(
    val title: ErrorMessage,
    val subtitle: List<Pair<ErrorMessage, ErrorMessage?>>,
    val onClickEvent: PaymentOptionEvent,
    val iconId: Int,
    val subtitleFirstColorId: Int,
    val subtitleSecondColorId: Int?
)
