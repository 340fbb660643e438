/*
 * Builds a fresh UserPrivacyComponent from app-wide singletons on each create call and returns its
 * privacy view model, whatever class was requested.
 */
package privacy.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import analytics.AnalyticsComponent
import app.bootstrap.BootstrapProvider
import app.marketing.MarketingFacade
import app.startup.AppDependencies

object UserPrivacyViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val component: UserPrivacyComponent = UserPrivacyComponent.builder()
            .appDependencies(AppDependencies.get())
            .bootstrapProvider(BootstrapProvider.get())
            .apiServiceProvider(ApiServiceProvider.instance)
            .marketingFacade(MarketingFacade.get())
            .analytics(AnalyticsComponent.provide())
            .build()

        // Callers must request the class that privacyViewModel returns, because the cast to T is
        // unchecked at runtime.
        return component.privacyViewModel() as T
    }
}
