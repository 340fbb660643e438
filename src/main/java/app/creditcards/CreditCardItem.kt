/*
 * Holds one row's texts, delete availability and delete callback; iconRes is always
 * IconType.creditCard.
 */
package app.creditcards

import resources2.IconType
import text.ref.ErrorMessage

data class CreditCardItem(val text: ErrorMessage, val subText: ErrorMessage, val isDeleteEnabled: Boolean, val onDeleteClicked: Function0<Unit>) {
    internal val iconRes: Int

    init {
        this.iconRes = IconType.creditCard
    }
}
