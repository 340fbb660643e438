/*
 * Implements a ViewModelProvider factory: on each create it builds a fresh main component from the
 * three app-wide holders and returns that component's view model.
 */
package app.di.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.format.TimeModule
import app.provider.TosComponent
import notifications.NotificationsComponent

/**
 * Builds the main view model from the app-wide notifications, terms-of-service and time holders.
 */
object MainViewModelFactory : ViewModelProvider.Factory {

    /**
     * modelClass is not read: any request gets the main view model, so callers must ask only for
     * that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MainComponentFactory.builder()
            .setPaymentDependency(NotificationsComponent.instance)
            .setSessionDependency(TosComponent.instance)
            .setRepositoryDependency(TimeModule.instance)
            .build()
            .viewModel as T
}
