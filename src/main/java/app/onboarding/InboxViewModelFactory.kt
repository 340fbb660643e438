/*
 * Makes the inbox view model by building a new component on each create call from the shared
 * AppDependencies, MarketingFacade and TimeModule instances.
 */
package app.onboarding

import app.marketing.MarketingFacade
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.startup.AppDependencies
import app.format.TimeModule

object InboxViewModelFactory : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val appDependencies = AppDependencies.instance
    val marketingFacade = MarketingFacade.instance
    val timeModule = TimeModule.instance

    val appComponent = AppComponentBuilder.builder()
        .appDependencies(appDependencies)
        .marketingFacade(marketingFacade)
        .timeModule(timeModule)
        .build()

    val viewModel = appComponent.inboxViewModel()
    // cast throws ClassCastException if a different view model class is requested.
    return modelClass.cast(viewModel)!!
  }
}
