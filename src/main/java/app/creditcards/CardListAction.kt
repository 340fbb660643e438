/*
 * Lists the actions the card list store handles: user intents such as AddCard, Delete and Load,
 * plus their outcomes. Outcomes like Delete.Success are nested only for naming; each extends
 * CardListAction directly, not the class it sits in.
 */
package app.creditcards

import app.destination.Destination
import app.payment4.PaymentMethod
import text.ref.ErrorMessage

sealed class CardListAction {
    data object AddCard : CardListAction()

    data class Delete(val card: PaymentMethod.Card) : CardListAction() {
        data object ConnectivityError : CardListAction()

        data class Failure(val message: ErrorMessage?) : CardListAction()

        data object Interrupt : CardListAction()

        data object Success : CardListAction()
    }

    data object Load : CardListAction() {
        data object LoadFailure : CardListAction()

        data class LoadSuccess(val cards: List<PaymentMethod.Card>) : CardListAction()
    }

    data class NavigateToAddCard(val destination: Destination) : CardListAction() {
        data object NavigateFailure : CardListAction()
    }
}
