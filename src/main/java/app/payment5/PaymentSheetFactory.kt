/*
 * Builds a PaymentBoxManager behind the PaymentBoxController type, combining the purchase context
 * and showAll flag fixed at construction with the four actions passed on each call.
 */
package app.payment5

import app.payment2.FindPreferredPaymentMethodAction
import app.payment2.FormatPaymentMethodAction
import app.payment2.GetPaymentMethodTypesAction
import app.payment2.PaymentRequestType
import app.payment4.PaymentContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class PaymentSheetFactory(
    private val purchaseType: PaymentContext,
    private val showAll: Boolean,
) {

    fun create(
        streamPaymentMethodsAction: PaymentRequestType,
        findPreferredPaymentMethodAction: FindPreferredPaymentMethodAction,
        getPaymentMethodTypesAction: GetPaymentMethodTypesAction,
        formatPaymentMethodAction: FormatPaymentMethodAction,
    ): PaymentBoxController {
        // Each call creates a new coroutine scope on the main dispatcher's immediate variant, so
        // work launched there can start without a redispatch when already on the main thread.
        return PaymentBoxManager(
            scope = CoroutineScope(Dispatchers.Main.immediate),
            purchaseType = purchaseType,
            showAll = showAll,
            streamPaymentMethodsAction = streamPaymentMethodsAction,
            findPreferredPaymentMethodAction = findPreferredPaymentMethodAction,
            getPaymentMethodTypesAction = getPaymentMethodTypesAction,
            formatPaymentMethodAction = formatPaymentMethodAction,
        )
    }
}
