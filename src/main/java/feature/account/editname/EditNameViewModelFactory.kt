package feature.account.editname

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.startup.AppDependencies
import app.user.ApiClientFactory

object EditNameViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new component and API client are built on every create call, so each view model gets
        // its own instances.
        val appComponent = AppComponent.builder()
            .apiClient(ApiClientFactory.createClient())
            .appDependencies(AppDependencies.get())
            .build()
        // The cast is unchecked: whatever modelClass asks for, this returns the edit-name view
        // model.
        return appComponent.editNameViewModel() as T
    }
}
