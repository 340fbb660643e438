package app.creditcards

import app.payment2.PaymentComponent
import app.startup.AppDependencies
import app.user.ApiClientFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object CreditCardListViewModelFactory : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always returns the component's view model, so requesting any other
     * type fails with a ClassCastException at the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val appComponent = PaypalSecureElementFragment.builder()
            .appDependencies(AppDependencies.instance())
            .apiClient(ApiClientFactory.createClient())
            .paymentComponent(PaymentComponent.instance())
            .build()

        return appComponent.viewModel() as T
    }
}
