/*
 * Creates the registration ViewModel by building a Dagger registration component. The component is
 * assembled from shared app components plus an InitialStepComponent that wraps the step this
 * factory was given.
 */
package registration

import account.AccountComponent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import core.CoreComponent
import legal.LegalComponent
import location.LocationComponent
import app.payment.selection.Tab
import app.payment2.PaymentComponent
import user.UserComponent

internal class RegistrationViewModelFactory(
  private val initialStep: Tab,
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // A new component is built on every create call. Each of its dependencies is obtained through
    // its own static accessor.
    val registrationComponent = DaggerRegistrationComponent.builder()
      .coreComponent(CoreComponent.get())
      .accountComponent(AccountComponent.get())
      .userComponent(UserComponent.get())
      .paymentComponent(PaymentComponent.get())
      .legalComponent(LegalComponent.get())
      .locationComponent(LocationComponent.instance)
      .initialStepComponent(InitialStepComponent(initialStep))
      .build()
    // Whatever modelClass is requested, registrationViewModel is returned through an unchecked
    // cast to T.
    return registrationComponent.registrationViewModel as T
  }
}
