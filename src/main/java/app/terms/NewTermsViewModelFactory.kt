package app.terms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.user.UserFetcher
import app.user.UserFlagsRepositoryImpl
import di.AppComponent

/** [ViewModelProvider.Factory] that builds the [NewTermsViewModel] on the app's API service and user profile. */
internal object NewTermsViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because the terms view model is returned whatever modelClass was
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ApiServiceProvider.instance.service.let { service ->
            NewTermsViewModel(
                GetClientInfoUrlsActionImpl(service),
                UserFlagsRepositoryImpl(service, AppComponent.instance.repository, UserFetcher(service)),
            )
        } as T
}
