/*
 * Builds the marketing settings view model for the lifecycle framework from a component wired with
 * app dependencies, the marketing facade and the default notification config.
 */
package marketing.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.marketing.MarketingFacade
import app.notification.NotificationConfigs
import app.startup.AppDependencies

object MarketingSettingsViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is ignored; the component's view model is cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MarketingSettingsComponent.init()
            .appDependenciesComponent(AppDependencies.instance)
            .marketingDependenciesComponent(MarketingFacade.get())
            .config(NotificationConfigs.buildDefaultConfig())
            .build()
            .viewModel() as T
}
