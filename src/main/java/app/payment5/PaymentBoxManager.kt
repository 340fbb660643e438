/*
 * Builds the state for a payment-method picker from two inputs. The allowed method types are
 * loaded once for the purchase context, and the payment methods arrive as a live stream. Each time
 * the stream emits, the methods are filtered to the allowed types, a preferred method is chosen
 * (falling back to the first), and one of Loading, NoPaymentMethodsAvailable, NotChargeable or
 * Ready is written to state. selectPaymentMethod then changes only the selection, and only while
 * the state is Ready.
 */
package app.payment5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.payment2.FindPreferredPaymentMethodAction
import app.payment2.FormatPaymentMethodAction
import app.payment2.GetPaymentMethodTypesAction
import app.payment2.PaymentRequestType
import paymentinfo.PaymentInfo
import app.payment2.FormatPaymentMethodAction.DisplayMode
import app.payment4.PaymentContext
import app.payment4.PaymentMethod
import app.retry.toLoggedState
import app.retry.unwrapLoaded

internal class PaymentBoxManager(
    scope: CoroutineScope,
    private val purchaseType: PaymentContext,
    private val showAll: Boolean,
    private val streamPaymentMethodsAction: PaymentRequestType,
    private val findPreferredPaymentMethodAction: FindPreferredPaymentMethodAction,
    private val getPaymentMethodTypesAction: GetPaymentMethodTypesAction,
    private val formatPaymentMethodAction: FormatPaymentMethodAction
) : PaymentBoxController {

    /**
     * Stays Loading until both combined flows have emitted at least once.
     */
    override val state: MutableStateFlow<PaymentMethodsState> =
        PaymentMethodsState.Loading.toLoggedState(scope, "PaymentBoxManager")

    init {
        // Runs for as long as the scope does; only this collector and selectPaymentMethod write to
        // state.
        scope.launch {
            // The allowed types are resolved once and combined with the live payment methods.
            flowOf(Unit).map {
                // flowOf(Unit) emits once, so load runs a single time and every later emission of
                // methods reuses the same allowed types.
                getPaymentMethodTypesAction.load(purchaseType)
            }.combine(streamPaymentMethodsAction().unwrapLoaded()) { allowedPurchaseTypes, allPaymentMethods ->
                val filteredPaymentMethods =
                    (allPaymentMethods as List<PaymentMethod>).filter { allowedPurchaseTypes.contains(it.type) }

                // The result is null only when the filtered list is empty, because otherwise the
                // first entry is the fallback.
                val preferredPaymentMethod = findPreferredPaymentMethodAction(filteredPaymentMethods)
                    ?: filteredPaymentMethods.firstOrNull()

                filteredPaymentMethods to preferredPaymentMethod
            }
                .collect { (filteredPaymentMethods, preferredPayment) ->
                    if (filteredPaymentMethods.isEmpty() && showAll) {
                        state.value = PaymentMethodsState.NoPaymentMethodsAvailable
                    } else if (!showAll) {
                        state.value = PaymentMethodsState.NotChargeable
                    } else {
                        val formattedPaymentMethods = toPaymentMethodInfos(filteredPaymentMethods)
                        // The list is non-empty in this branch, so the first() fallback cannot
                        // throw.
                        val selectedPayment = toPaymentMethodInfo(
                            preferredPayment ?: filteredPaymentMethods.first()
                        )
                        state.value = PaymentMethodsState.Ready(
                            items = formattedPaymentMethods,
                            selectedItem = selectedPayment
                        )
                    }
                }
        }
    }

    /**
     * Pairs the method with its title-only rendering from formatPaymentMethodAction.
     */
    private fun toPaymentMethodInfo(paymentMethod: PaymentMethod) =
        PaymentInfo(paymentMethod, formatPaymentMethodAction.render(paymentMethod, DisplayMode.TITLE_ONLY))

    private fun toPaymentMethodInfos(paymentMethods: List<PaymentMethod>) =
        paymentMethods.map(::toPaymentMethodInfo)

    override fun selectPaymentMethod(paymentMethodInfo: PaymentInfo) {
        // Precondition: the state must be Ready, otherwise error throws IllegalStateException; the
        // given item is not checked against items.
        val currentState = state.value as? PaymentMethodsState.Ready
            ?: error("Unexpected state $state}")
        state.value = currentState.copy(selectedItem = paymentMethodInfo)
    }
}
