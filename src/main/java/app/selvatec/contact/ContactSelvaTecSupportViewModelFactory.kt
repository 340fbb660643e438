/*
 * Builds the support view model by hand from global singletons, sharing one API service between
 * the user fetcher and the support email source.
 */
package app.selvatec.contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.user.UserFetcher
import support.SupportEmailRepositoryFactory

data object ContactSelvaTecViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        val apiService = ApiServiceProvider.instance.service
        // ContactComponent.instance must already be assigned here, or this read throws.
        return ContactSelvaTecSupportViewModel(
            ContactComponent.instance.supportChannel,
            UserFetcher(apiService),
            SupportEmailRepositoryFactory().createSupportEmailSource(apiService),
        ) as T
    }
}
