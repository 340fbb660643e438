package app.selvatec.contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.graph.DependencyGraphs
import app.startup.AppDependencies
import app.user.ApiClientFactory

data object ContactSelvaTecSupportViewModelFactory : ViewModelProvider.Factory {
    /**
     * The requested class is ignored; the cast assumes callers only ask for the ViewModel the
     * built state provides, else a ClassCastException appears where it is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each create call builds a fresh dependency graph and API client.
        @Suppress("UNCHECKED_CAST")
        return StateBuilder
            .create()
            .withAppDependencies(AppDependencies.instance)
            .withContactComponent(ContactComponent.instance)
            .withApiClient(ApiClientFactory.createClient())
            .withApiServiceProvider(ApiServiceProvider.instance)
            .withDependencyGraph(DependencyGraphs.createGraph())
            .build()
            .viewModel() as T
    }
}
