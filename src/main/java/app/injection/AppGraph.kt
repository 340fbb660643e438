package app.injection

import app.creditcard.PaymentViewModel
import sepa.SepaViewModel

/**
 * What the payment graph (DaggerAppComponent) builds, a new view model on each read: the add-card screen's and the
 * add-SEPA screen's, also under the names their factories read them by (app.di.AppGraph, feature.AppGraph).
 */
interface AppGraph : app.di.AppGraph, feature.AppGraph {
    val paymentController: PaymentViewModel
    val paymentDataSource: SepaViewModel

    override val paymentViewModel: PaymentViewModel get() = paymentController

    override fun sepaViewModel(): SepaViewModel = paymentDataSource
}
