package app.di

import app.creditcard.PaymentViewModel

/**
 * What the add-card screen's factory (app.creditcard.AddCreditCardViewModelFactory) takes from the
 * app's graph: a new payment view model on each read. Start-up assigns the app's one component.
 */
interface AppGraph {
    val paymentViewModel: PaymentViewModel

    companion object {
        lateinit var instance: AppGraph
    }
}
