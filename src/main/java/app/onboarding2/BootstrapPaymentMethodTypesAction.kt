package app.onboarding2

import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import app.connectivity.ActionOutcome
import app.payment4.PaymentMethod
import result.Result2
import result.ResultFactory

/**
 * Use case to get payment method types from bootstrap fetched data
 */
public class BootstrapPaymentMethodTypesAction(
  private val bootstrapRepository: BootstrapRepository,
) : SuspendLoader {
  /**
   * Returns a generic error when no bootstrap response is available. A present response always
   * succeeds, with an empty list when the provider flag is off.
   */
  override suspend fun execute(): Result2<List<PaymentMethod.PaymentType>, ActionOutcome> {
    val bootstrapResponse = bootstrapRepository.fetchBootstrapResponse()
      ?: return ActionOutcome.ProductErrorCompanion.genericError()
    // A provider whose feature flag is off contributes no payment methods
    val paymentMethods = bootstrapResponse.provider
      .takeIf { provider -> provider.features.booking }
      ?.let { provider ->
        PaymentMethodMapper.mapPaymentMethods(provider)
      }
      ?: emptyList()
    // An empty list here means no payment step is required downstream.
    return ResultFactory.success(paymentMethods)
  }
}
