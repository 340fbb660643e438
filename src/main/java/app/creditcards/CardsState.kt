package app.creditcards

import app.payment4.PaymentMethod

sealed class CardsState {
    abstract val cards: List<PaymentMethod.Card>

    data class Loading(override val cards: List<PaymentMethod.Card> = emptyList()) : CardsState()

    data class Ready(override val cards: List<PaymentMethod.Card>) : CardsState()

    /**
     * cards is the list after removal; oldCards is the list before it.
     */
    data class Deleting(val oldCards: List<PaymentMethod.Card>, override val cards: List<PaymentMethod.Card>) : CardsState() {
        // The card that is in the old list but no longer in the current one.
        val deletedCard: PaymentMethod.Card
            get() = (oldCards - cards).first()
    }
}
