package app.payment8

/**
 * Model for the data needed to populate payment list items.
 *
 * @property sepaItem The SEPA item.
 * @property cardsItem The cards item.
 * @property passesItem The passes item.
 * @property creditItem The service credit item.
 * @property paypalItem The PayPal item.
 * @property selvaTecAccount The SelvaTec account item.
 */
data class PaymentItems(
    val sepaItem: PaymentListItem? = null,
    val cardsItem: PaymentListItem? = null,
    val passesItem: PaymentListItem? = null,
    val creditItem: PaymentListItem? = null,
    val paypalItem: PaymentListItem? = null,
    val selvaTecAccount: PaymentListItem? = null
)
