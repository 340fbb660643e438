/*
 * Creates the help view model by building a HelpComponent from three app-wide providers and
 * returning its viewModel. Each create call builds a new component.
 */
package help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.bootstrap.BootstrapProvider
import app.payment.PaypalNonceFetcher

internal data object BaseHelpViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked: the component's view model is returned whatever class is requested,
     * so asking for another class fails with ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HelpComponent.builder()
            .bootstrapProvider(BootstrapProvider.provide())
            .apiServiceProvider(ApiServiceProvider.provide())
            .paypalNonceFetcher(PaypalNonceFetcher.provide())
            .build().viewModel() as T
}
