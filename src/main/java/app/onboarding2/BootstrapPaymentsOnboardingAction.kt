/*
 * Builds the onboarding StepsOverview from the bootstrap data, the payment method types loader and
 * the marketing check, in that order. A bootstrap error returns a generic error before the loader
 * runs, and a loader failure is returned unchanged.
 */
package app.onboarding2

import app.bootstrap.BootstrapRepository
import app.connectivity.ActionOutcome
import result.Result2
import result.Result2.ApiFailure
import result.Result2.ApiSuccess
import marketing.CheckoutOptions

public class BootstrapPaymentsOnboardingAction(
  private val bootstrapRepository: BootstrapRepository,
  private val getPaymentMethodTypesAction: SuspendLoader,
  private val isMarketingSupportedAction: CheckoutOptions,
) : SuspendSyncer<StepsOverview> {
  override suspend fun execute(): Result2<StepsOverview, ActionOutcome> {
    val bootstrapResult = when (val result = bootstrapRepository.fetchBootstrap()) {
      is BootstrapRepository.BootstrapResult.Success -> result.bootstrap
      is BootstrapRepository.BootstrapResult.BootstrapError -> return ActionOutcome.ProductErrorCompanion.genericError()
    }

    // Payments are enabled only when the loaded list is non-empty. Analytics follows the provider
    // privacy flag, and marketing follows the CheckoutOptions result.
    return when (val paymentMethodsResult = getPaymentMethodTypesAction.execute()) {
      is ApiFailure -> paymentMethodsResult
      is ApiSuccess<*> -> ApiSuccess(
        StepsOverview(
          isPaymentsEnabled = !(paymentMethodsResult.value as List<*>).isEmpty(),
          isAnalyticsEnabled = bootstrapResult.provider.features.privacy,
          isMarketingEnabled = isMarketingSupportedAction.invoke(),
        ),
      )
    }
  }
}
