/*
 * Builds the promo code view model through a component builder, combining shared app instances
 * with a module that carries the optional code given to the factory. The cast to T is unchecked,
 * so the requested class is never compared with the model that was built.
 */
package promocode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.format.TimeModule
import app.payment2.PaymentComponent
import app.startup.AppDependencies
import api.client.ApiServiceProvider

class PromoCodeViewModelFactory(private val code: String?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PromoCodeComponent.builder()
            .appDependencies(AppDependencies.instance)
            .paymentComponent(PaymentComponent.instance)
            .apiServiceProvider(ApiServiceProvider.instance)
            .promoCodeModule(PromoCodeModule(code))
            .timeModule(TimeModule.instance)
            .build()
            .viewModel() as T
    }
}
