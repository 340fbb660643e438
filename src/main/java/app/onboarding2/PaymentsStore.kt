package app.onboarding2

import app.payment4.PaymentMethod
import kotlinx.coroutines.flow.Flow

public interface PaymentsStore {
  public data class PaymentsData(
    val addedPaymentMethods: List<PaymentMethod>,
    val preferredPaymentMethod: PaymentMethod?,
  )

  /**
   * The user's payment methods of the given types and the preferred one among them, anew on each change.
   */
  public suspend fun savePaymentMethods(types: List<PaymentMethod.PaymentType>): Flow<PaymentsData>
}
