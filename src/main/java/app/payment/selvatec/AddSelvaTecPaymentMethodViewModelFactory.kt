/*
 * Creates the view model given by editNameViewModel on a newly built AppComponent, fed from the
 * same global holders as the account factory.
 */
package app.payment.selvatec

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfig
import app.format.TimeModule
import app.payment2.PaymentComponent
import app.startup.AppDependencies
import api.client.ApiServiceProvider

class AddSelvaTecPaymentMethodViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The suppression covers the cast to T; modelClass is never used to choose the result, and
        // erasure leaves the cast unchecked here.
        @Suppress("UNCHECKED_CAST")
        return AppComponent.builder()
            .appConfig(AppConfig.configHolder.get())
            .dependencies(AppDependencies.dependenciesHolder.get())
            .paymentComponent(PaymentComponent.instanceHolder.get())
            .apiServiceProvider(ApiServiceProvider.Companion.get())
            .timeModule(TimeModule.Companion.get())
            .build()
            .editNameViewModel() as T
    }
}
