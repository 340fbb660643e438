/*
 * Creates AddPaypalPaymentViewModel through a builder that receives app dependencies, the payment
 * component and a module wrapping the SavedStateHandle. No default arguments are passed to the
 * base factory.
 */
package app.paypal

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.payment2.PaymentComponent
import app.startup.AppDependencies

class AddPaypalPaymentViewModelFactory(
    owner: SavedStateRegistryOwner
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val viewModelBuilder = CancellationOptionsRepository.builder()

        // The built object is cast to whatever class was requested.
        return modelClass.cast(
            viewModelBuilder.appDependencies(AppDependencies.Companion.get())
                .paymentComponent(PaymentComponent.instance)
                .module(SetMarketingChannelsForMigratedUserAction(handle))
                .build()
                .addPaypalPaymentViewModel()
        )!!
    }
}
