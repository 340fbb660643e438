/*
 * Builds the card-list view model from the shared payment component and casts it to the requested
 * class, whatever that class is.
 */
package app.creditcards

import app.payment2.PaymentComponent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object CreditCardListViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val payments = PaymentComponent.instance
        return CardListViewModel(
            CardListActionFactory().create(payments.paymentRequestType, payments.paymentRouter),
            payments.timeProvider2,
            payments.receiptStore,
        ) as T
    }
}
