package ride.updates.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.startup.AppDependencies
import di.DiComponent
import app.user.ApiClientFactory

object RideUpdatesViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Builds a fresh component on every call and casts its view model to T without checking
        // modelClass, so a request for any other class fails at the caller.
        return RideUpdatesComponentProvider.builder()
            .dependencies(AppDependencies.get())
            .apiProvider(ApiServiceProvider.get())
            .diComponent(DiComponent.get())
            .apiClientFactory(ApiClientFactory.createClient())
            .build()
            .viewModel() as T
    }
}
