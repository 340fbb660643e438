/*
 * Builds the failed-payment view model by passing app services, a client from ApiClientFactory and
 * formatters to its builder, then returns its viewModel(). The result is cast to T without a
 * check, so the factory returns that one view model whatever class is requested.
 */
package failedpayment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bootstrap.BootstrapProvider
import app.format.TimeModule
import app.payment.ApiClientFactory
import app.payment2.PaymentComponent
import app.startup.AppDependencies
import address.AddressFormatterLocator

class FailedPaymentViewModelFactory : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return FailedPaymentViewModelBase.builder()
      .performActionFlow(AppDependencies.getInstance())
      .uiFlow(BootstrapProvider.getInstance())
      .paymentLogic(PaymentComponent.getInstance())
      .apiClient(ApiClientFactory.createApiClient())
      .timeModule(TimeModule.getInstance())
      .addressFormatter(AddressFormatterLocator.getAddressFormatter())
      .build()
      .viewModel()
      .let { it as T }
  }
}
