/*
 * Supplies the view model by building a new AppComponent on each create call from the instance
 * properties of AppConfig, AppDependencies, ApiServiceProvider and AuthDependencies, then casting
 * the result of getScreen to the requested type; modelClass is not consulted.
 */
package app.di4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.config.AppConfig
import app.auth.AuthDependencies
import app.startup.AppDependencies

/**
 * Creates [PhoneNumberViewModel] from the feature's component.
 */
internal object PhoneNumberViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AppComponent.builder()
            .networkModule(AppConfig.instance)
            .appModule(AppDependencies.instance)
            .dataModule(ApiServiceProvider.instance)
            .coreModule(AuthDependencies.instance)
            .build()
            .getScreen() as T
    }
}
