package app.terms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import config.ProductFlavorApiKeyProvider
import app.user.ApiClientFactory

/** [ViewModelProvider.Factory] that builds an [AppComponent] and takes its [NewTermsViewModel]. */
internal object NewTermsViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because the component's view model is returned whatever modelClass was
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AppComponent.builder()
            .apiService(ApiServiceProvider.get())
            .apiKey(ProductFlavorApiKeyProvider.get())
            .apiClient(ApiClientFactory.create())
            .build()
            .newTermsViewModel() as T
}
