/*
 * Hands ViewModelProvider the payment view model taken from AppGraph's instance.
 */
package app.creditcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.AppGraph

class AddCreditCardViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted; the result is cast to T.
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T = AppGraph.instance.paymentViewModel as T
}
