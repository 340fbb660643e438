package tipping

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.payment2.PaymentComponent
import app.payment2.PaypalPurchaseAction
import app.payment2.TipCreation
import session.SessionProvider
import tipping2.ProductTippingProvider

/**
 * Makes the tipping screen's view model from the app's holders: the money formatter of the
 * payment component, the selected product's tipping and the tip purchase against the API.
 */
object TipViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DialogViewModelFactory.newInstance(
            PaymentComponent.instance.paymentFlowNavigator,
            ProductTippingProvider(SessionProvider.instance.selectedProductAction),
            TipCreation(
                ApiServiceProvider.instance.service,
                PaypalPurchaseAction(PaymentComponent.instance.paymentItemsSource),
            ),
        ) as T
}
