/*
 * Builds the SEPA list screen's state by combining the signed-in user's id, a support email
 * resolved once from bootstrap and selected-product data, and a live stream of payment methods
 * narrowed to SEPA debits. observeState uses combineLatest, so nothing is emitted until each of
 * the three sources has produced a value. After that, every new user or payment-method emission
 * produces a fresh SuccessState. Any error from any source is turned into a single FailureState,
 * and the stream then ends. Formatting and removal are passed straight to the injected actions.
 */
package app.sepa

import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import app.payment2.FormatPaymentMethodAction
import app.payment2.PaymentMethodLookupContract
import app.payment2.PaymentRequestType
import app.payment4.PaymentMethod
import app.product.selection.SelectedProductAction
import result.Result2
import app.sepa.SepaLoadState as LoadState
import app.retry.Loaded
import app.retry.Loading
import app.retry.unwrapLoaded
import text.ref.ErrorMessage
import app.userprofile.UserProfile
import app.userprofile.UserProfileRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxSingle
import logging.LogLevel
import logging.Logger
import optional.toOptionalNullable
import optional.unwrapOrNull
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

internal class SepaListInteractor(
    private val removePaymentMethodAction: PaymentMethodLookupContract,
    private val streamPaymentMethodsAction: PaymentRequestType,
    private val formatPaymentMethodAction: FormatPaymentMethodAction,
    private val userProfileRepository: UserProfileRepository,
    private val bootstrapRepository: BootstrapRepository,
    private val getSelectedProductAction: SelectedProductAction,
) : SepaInteractor {
    override fun observeState(): Observable<SepaLoadResult> {
        val userId = observeUserId()

        // Runs the suspend lookup on the IO dispatcher and emits exactly once, so every later
        // combined state reuses that one support email.
        val productName = rxSingle(Dispatchers.IO) { fetchDefaultProductName() }.toObservable()

        return Observable
            .combineLatest(
                userId,
                productName,
                streamPaymentMethods(),
                StateCombiner()
            )
            .onErrorReturn(::onLoadError)
    }

    override fun format(
        paymentMethod: PaymentMethod.SepaDebit
    ): ErrorMessage = formatPaymentMethodAction.format(paymentMethod)

    override fun removePaymentMethod(
        paymentMethodId: String
    ): Single<Unit> = removePaymentMethodAction.remove(paymentMethodId)

    private fun streamPaymentMethods()
            : Observable<List<PaymentMethod.SepaDebit>> {
        // Filters the raw load states to SEPA debits, then applies unwrapLoaded; the casts only
        // re-declare the generic types.
        return (ValidPaymentMethodsFlow(streamPaymentMethodsAction() as Flow<LoadState<List<PaymentMethod>>>)
            .unwrapLoaded() as Flow<List<PaymentMethod.SepaDebit>>)
            .asObservable()
    }

    private fun observeUserId(): Observable<String> {
        return userProfileRepository.observe().map(::extractUserId)
    }

    private fun extractUserId(
        userProfile: Optional<UserProfile>
    ): String {
        // Throws IllegalArgumentException when the profile is absent or has no id; inside map this
        // error reaches onErrorReturn and ends the state stream with FailureState.
        return requireNotNull(userProfile.unwrapOrNull()?.id) {
            "User required. User is logged out?"
        }
    }

    private fun onLoadError(
        throwable: Throwable
    ): SepaLoadResult {
        // Logging is skipped unless ERROR is enabled, but FailureState is returned either way.
        if (Logger.isEnabled(LogLevel.ERROR)) {
            Logger.error(this, "load() failed", throwable)
        }

        return SepaLoadResult.FailureState
    }

    private suspend fun fetchDefaultProductName(): Optional<String> {
        val bootstrapResponse = bootstrapRepository.fetchBootstrapResponse()
        // Null if the bootstrap response, its client or the email is missing.
        val defaultProductName = bootstrapResponse?.client?.supportEmail
        // Suspends until the selected-product flow emits, then uses only that first value.
        val selectedProduct = getSelectedProductAction().first()

        // The selected product's name is used unless it is empty; otherwise the client's name is the fallback.
        val productName = when (selectedProduct) {
            is Result2.ApiFailure -> defaultProductName
            is Result2.ApiSuccess ->
                selectedProduct.value.supportEmail.takeUnless { it.isNullOrEmpty() } ?: defaultProductName
        }

        // Wrapped in Optional because RxJava 3 rejects null emissions; StateCombiner unwraps it
        // back to a nullable supportEmail.
        return productName.toOptionalNullable()
    }

    /**
     * Passes Loading through unchanged and rewrites each Loaded list to keep only SepaDebit
     * entries, for example Loaded of a non-SEPA method plus two SEPA debits becomes Loaded of
     * those two.
     */
    private class ValidPaymentMethodsFlow(
        private val flow: Flow<LoadState<List<PaymentMethod>>>,
    ) : Flow<LoadState<List<PaymentMethod.SepaDebit>>> {
        override suspend fun collect(
            collector: FlowCollector<LoadState<List<PaymentMethod.SepaDebit>>>
        ) {
            flow.collect(ValidPaymentMethodsCollector(collector))
        }

        private class ValidPaymentMethodsCollector(
            private val collector: FlowCollector<LoadState<List<PaymentMethod.SepaDebit>>>,
        ) : FlowCollector<LoadState<List<PaymentMethod>>> {
            override suspend fun emit(value: LoadState<List<PaymentMethod>>) {
                when (value) {
                    Loading -> {
                        collector.emit(Loading)
                    }
                    is Loaded -> {
                        val filteredList = value.value
                            .filterIsInstance<PaymentMethod.SepaDebit>()

                        collector.emit(Loaded(filteredList))
                    }
                }
            }
        }
    }

    /**
     * Maps the three latest values by position: t1 is the user id, t2 the optional support email
     * and t3 the filtered SEPA list.
     */
    private class StateCombiner : Function3<
        String,
        Optional<String>,
        List<PaymentMethod.SepaDebit>,
        SepaLoadResult
    > {
        override fun apply(
            t1: String,
            t2: Optional<String>,
            t3: List<PaymentMethod.SepaDebit>
        ): SepaLoadResult = SepaLoadResult.SuccessState(
            userId = t1,
            supportEmail = t2.getOrNull(),
            sepas = t3
        )
    }
}
