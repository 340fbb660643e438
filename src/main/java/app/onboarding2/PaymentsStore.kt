package app.onboarding2

import app.payment4.PaymentMethod

public interface PaymentsStore {
  public data class PaymentsData(
    val addedPaymentMethods: List<PaymentMethod>,
    val preferredPaymentMethod: PaymentMethod?,
  )

  /**
   * Takes the full list of methods to store.
   */
  public suspend fun savePaymentMethods(paymentMethods: List<PaymentMethod>)
}
