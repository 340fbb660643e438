/*
 * Builds the product screen's initial data as one flow that merges the selected product, feature
 * flags, user name, imprint URL and product logo into a success result. The product list is loaded
 * once, in parallel, and read inside the merge. The bootstrap response, product list and profile
 * stream are obtained through retryWithDelays, which re-runs a block that throws
 * DelayedRetryException. Any error in the merged flow is logged and turned into a single failure
 * value.
 */
package app.products

import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import app.bootstrap2.GetAllProductsAction
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiProvider
import java.util.Optional
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx3.asFlow
import logging.logError
import marketing.MarketingConsentStream
import optional.toOptionalNullable
import optional.unwrapOrNull
import app.connectivity.ActionOutcome
import app.payment2.PaymentItems as PaymentOptionsSource
import result.Result2
import result.asSuccess
import result.valueOrNull
import app.retry.DelayedRetryException
import app.retry.fibonacciDelays
import app.retry.retryWithDelays
import app.product.selection.SelectedProductAction
import app.userprofile.UserProfileRepository
import app.userprofile.userProfileFlow

class ProductsViewModel(
  private val getAllProductsAction: GetAllProductsAction,
  private val getSelectedProductAction: SelectedProductAction,
  private val bootstrapRepository: BootstrapRepository,
  private val userProfileRepository: UserProfileRepository,
  private val getPaymentMenuItemsAction: PaymentOptionsSource,
  private val streamMarketingMessagesAction: MarketingConsentStream,
  private val getLogoForProductAction: GetLogoForProductAction,
) : ProductStateStream {

  override suspend fun observeState(): Flow<Result2<ProductStateStream.InitialData, ActionOutcome>> = coroutineScope {
    // Because coroutineScope waits for its children, observeState does not return until this load
    // finishes, and an exception from it is thrown here rather than reaching the catch below.
    val allProducts = async { loadInitialProducts() }
    val selectedProduct = selectedProductFlow()
    val features = combineProductState()
    val userProfiles = loadUserProfiles()
    val supportUri = observeSupportUris()

    // Nothing is emitted until each of the five flows has emitted once; after that, a change in
    // any of them re-emits with the latest values of the others.
    combine(
      selectedProduct,
      features,
      userProfiles,
      supportUri,
      logoFlow(),
    ) { product, state, userProfile, supportUrl, logo ->
      ProductStateStream.InitialData(
        username = userProfile,
        features = state,
        selectedProduct = product,
        products = allProducts.await(),
        imprintUrl = supportUrl,
        avatar = logo.unwrapOrNull(),
      ).asSuccess() as Result2<ProductStateStream.InitialData, ActionOutcome>
    }.catch { error ->
      logError(error)
      // After the failure is emitted, the flow completes, so no further updates arrive.
      emit(ActionOutcome.failure())
    }
  }

  private fun emptyPaymentMenuRequest(): PaymentOptionsSource.Data {
    // All six fields are null; paymentOptions compares the fetched menu against this value.
    return PaymentOptionsSource.Data(null, null, null, null, null, null)
  }

  private suspend fun loadInitialProducts(): List<ApiProduct> {
    // An API failure throws DelayedRetryException so that retryWithDelays runs the call again with
    // the next delay.
    return retryWithDelays(delays = fibonacciDelays(5)) {
      when (val result = getAllProductsAction()) {
        is Result2.ApiFailure -> throw DelayedRetryException()
        is Result2.ApiSuccess -> result.value
      }
    }
  }

  /**
   * A null response throws to trigger a retry; a response is wrapped in a one-value flow, so later
   * bootstrap changes are not observed.
   */
  private suspend fun loadBootstrapResponse(): Flow<ApiBootstrapResponse> = retryWithDelays(delays = fibonacciDelays(5)) {
    bootstrapRepository.fetchBootstrapResponse()
      ?.let { flowOf(it) }
      ?: throw DelayedRetryException()
  }

  /**
   * These calls run in order before combine is built, so paymentOptions' fetch must finish first,
   * and its result stays fixed for the flow's lifetime.
   */
  private suspend fun combineProductState(): Flow<Features> {
    val bootstrapResponse = loadBootstrapResponse()
    val selectedProduct = selectedProductFlow()
    val marketingConsent = streamMarketingMessagesAction()
    val paymentsMenuEnabled = paymentOptions()

    // Referrals count as enabled whenever the provider's referral settings are non-null.
    return combine(bootstrapResponse, selectedProduct, marketingConsent, flowOf(paymentsMenuEnabled)) { response, product, consent, paymentOptions ->
      Features(
        consent,
        isPaymentFeatureEnabled(response.provider) && paymentOptions,
        response.provider.features.promoCodes,
        response.provider.features.referrals != null,
        brandedProductSupport(response, product),
        response.provider.features.ticketing,
      )
    }
  }

  /**
   * Calls loadBootstrapResponse again, separately from the call in combineProductState.
   */
  private suspend fun observeSupportUris(): Flow<String> = loadBootstrapResponse().map { it.client.imprintUrl }

  /**
   * A missing logo becomes an empty Optional here and goes back to null in observeState.
   */
  private fun logoFlow(): Flow<Optional<Logo>> = getLogoForProductAction().map { it.toOptionalNullable() }

  /**
   * Non-success results are dropped, so downstream combines wait until a product is selected.
   */
  private fun selectedProductFlow(): Flow<ApiProduct> = getSelectedProductAction().mapNotNull { it.valueOrNull() }

  /**
   * The retry covers only building the converted Rx stream, not errors raised later while it is
   * collected; missing names become empty strings.
   */
  private suspend fun loadUserProfiles(): Flow<Username> = retryWithDelays(delays = fibonacciDelays(5)) {
    userProfileRepository.userProfileFlow()
      .map { userProfile ->
        Username(
          firstName = userProfile.firstName.orEmpty(),
          lastName = userProfile.lastName.orEmpty(),
        )
      }
      .asFlow()
  }

  // Payment options count as enabled when the loaded menu differs from an empty one.
  private suspend fun paymentOptions(): Boolean {
    // A failure is passed through unchanged, and a success becomes true only when the menu differs
    // from the empty one.
    val result: Result2<Boolean, ActionOutcome> = when (val items = getPaymentMenuItemsAction.fetchItems()) {
      is Result2.ApiFailure -> items
      is Result2.ApiSuccess -> Result2.ApiSuccess(items.value != emptyPaymentMenuRequest())
    }
    // A failed fetch counts as disabled, which hides the payment menu.
    return when (result) {
      is Result2.ApiFailure -> false
      is Result2.ApiSuccess -> result.value
    }
  }

  // True when any support contact is set, either for the product or in the bootstrap defaults.
  private fun brandedProductSupport(response: ApiBootstrapResponse, product: ApiProduct): Boolean =
    product.helpUrl.isNullOrBlank().not() ||
      response.client.helpUrl.isNullOrBlank().not() ||
      product.supportEmail.isNullOrBlank().not() ||
      response.client.supportEmail.isNullOrBlank().not() ||
      product.supportWebsiteUrl.isNullOrBlank().not() ||
      response.client.supportWebsiteUrl.isNullOrBlank().not() ||
      product.supportPhoneNumber.isNullOrBlank().not() ||
      response.client.supportPhoneNumber.isNullOrBlank().not() ||
      response.client.smsSupportNumber.isNullOrBlank().not()

  // A provider without a payment service provider takes no payments, so it has no payment menu.
  private fun isPaymentFeatureEnabled(provider: ApiProvider): Boolean =
    provider.paymentServiceProvider != ApiProvider.PaymentServiceProvider.NONE
}
