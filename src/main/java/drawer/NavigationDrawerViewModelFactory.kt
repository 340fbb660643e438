/*
 * Gives the ViewModelProvider the drawer's view model by building a component from shared
 * singleton instances and returning its mainViewModel. The requested model class plays no part in
 * what is built.
 */
package drawer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.bootstrap.BootstrapProvider
import app.format.TimeModule
import app.marketing.MarketingFacade
import location.LocationModule
import app.payment2.PaymentComponent
import session.SessionProvider
import app.startup.AppDependencies

internal object NavigationDrawerViewModelFactory : ViewModelProvider.Factory {

    /**
     * Each call builds a new component, so every view model created here gets its own object graph
     * over the same shared instances.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The component builds the view model from its dependency components
        val viewModel = AppComponent
            .builder()
            .appDependencies(AppDependencies.instance)
            .bootstrapProvider(BootstrapProvider.instance)
            .timeModule(TimeModule.instance)
            .authModule(SessionProvider.instance)
            .appComponent(di.AppComponent.instance)
            .marketingFacade(MarketingFacade.instance)
            .paymentComponent(PaymentComponent.instance)
            .apiServiceProvider(ApiServiceProvider.instance)
            .locationModule(LocationModule.instance)
            .build()
            .mainViewModel

        return viewModel as T
    }
}
