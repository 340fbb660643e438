/*
 * Loads the items a payment overview can show, either as Data or as an ActionOutcome failure; each
 * Data entry is nullable, so an entry can be absent.
 */
package app.payment2

import app.connectivity.ActionOutcome
import app.payment4.Money
import result.Result2

interface PaymentItems {
    suspend fun fetchItems(): Result2<Data, ActionOutcome>

    data class Data(
        val sepaItem: SepaItem?,
        val cardsItem: CardsItem?,
        val passesItem: PassesItem?,
        val creditItem: CreditItem?,
        val paypalItem: PaypalItem?,
        val selvaTecAccount: SelvaTecAccountItem?
    )

    data object SepaItem

    data object CardsItem

    data object PaypalItem

    data object SelvaTecAccountItem

    /**
     * Discounts are typed as List<Any>, so callers must cast each element before using it.
     */
    data class PassesItem(
        val discounts: List<Any>
    )

    data class CreditItem(
        val balance: Money?,
        val hasCreditPackages: Boolean
    )
}
