/*
 * Builds the view model for a given redirect target by assembling a fresh AppComponent from the
 * process-wide holders and asking its subcomponent for formPresenter.
 */
package app.payment.selvatec

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfig
import app.format.TimeModule
import app.payment2.PaymentComponent
import app.registration2.RedirectTarget
import app.startup.AppDependencies
import api.client.ApiServiceProvider

class AccountViewModelFactory(private val redirection: RedirectTarget) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The modelClass argument is not consulted: whatever formPresenter returns is cast to T,
        // and with erasure that cast is not checked here.
        return AppComponent.builder()
            .dependencies(AppDependencies.dependenciesHolder.get())
            .paymentComponent(PaymentComponent.instanceHolder.get())
            .appConfig(AppConfig.configHolder.get())
            .apiServiceProvider(ApiServiceProvider.Companion.get())
            .timeModule(TimeModule.Companion.get())
            .build().subcomponent().formPresenter(redirection) as T
    }
}
