package app.credits.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.BootstrapProvider
import app.payment2.PaymentComponent

/**
 * Every call builds a fresh EldeZo graph, so nothing is shared between view models it creates.
 */
internal class BuyCreditsViewModelFactory : ViewModelProvider.Factory {

    /**
     * The cast is unchecked: whatever modelClass is asked for, a BuyCreditsViewModel is returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        EldeZo.builder()
            .bootstrap(BootstrapProvider.provide())
            .payment(PaymentComponent.provide())
            .build()
            .viewModel() as T
}
