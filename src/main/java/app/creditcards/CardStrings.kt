/*
 * The card list's string ids sit in two singletons: display texts and error texts.
 */
package app.creditcards

import com.dormeria.passenger.R

/** The card list's texts. */
object CardStrings {
    val expirationText: Int = R.string.payments_card_expiration
    /**
     * The title and message text for deleting a card.
     */
    val deleteTitle: Int = R.string.payments_card_delete_title
    val deleteMessage: Int = R.string.payments_card_delete_message
}

/** The card list's error texts. */
object CreditCardStrings {
    val ERROR_GENERIC: Int = R.string.payments_card_error_generic
    val ERROR_DELETE_CARD: Int = R.string.payments_card_error_delete
}
