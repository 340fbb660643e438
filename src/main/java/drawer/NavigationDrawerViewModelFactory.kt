package drawer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.bootstrap.BootstrapProvider
import core.CoreDependencies
import marketing.AccountMarketingProvider
import network.ApiService
import app.payment2.PaymentComponent
import services.ServicesComponentProvider
import app.startup.AppDependencies
import timeformat.TimeFormattingServiceProvider

internal object NavigationDrawerViewModelFactory : ViewModelProvider.Factory {

    /**
     * Any requested class gets the drawer view model; the cast is unchecked, so asking for another
     * type fails only where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The component builds the view model from its dependency components
        val viewModel = AppComponent
            .builder()
            .appDependencies(AppDependencies.get())
            .bootstrapProvider(BootstrapProvider.get())
            .timeFormattingServiceProvider(TimeFormattingServiceProvider.get())
            .servicesComponentProvider(ServicesComponentProvider.get())
            .coreDependencies(CoreDependencies.get())
            .accountMarketingProvider(AccountMarketingProvider.get())
            .paymentComponent(PaymentComponent.get())
            .apiServiceProvider(ApiServiceProvider.get())
            .apiService(ApiService.get())
            .build()
            .viewModel()

        return viewModel as T
    }
}
