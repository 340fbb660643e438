/*
 * Builds a new referrals component on each create call, from app-wide singletons, a fresh API
 * client and the given app name.
 */
package app.referral

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.Api
import app.config.AppConfig
import app.startup.AppDependencies
import network.createApiClient
import api.client.ApiServiceProvider

class ReferralsPromptViewModelFactory(
    private val appName: String
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val appModule = DaggerReferralsComponent.builder()
            .appDependencies(AppDependencies.get())
            .api(Api.get())
            .appNameHolder(AppNameHolder(appName))
            .appConfig(AppConfig.get())
            .apiClient(createApiClient())
            .apiServiceProvider(ApiServiceProvider.get())
            .build()
        // modelClass is not read; the unchecked cast always returns the prompt view model,
        // whatever type was requested.
        return appModule.referralsPromptViewModel() as T
    }
}
