/*
 * Pays for a ticketing voucher renewal through PurchaseAction and maps the outcome to a Result2.
 * The purchase action runs the renewal request itself through a callback that receives an optional
 * PayPal secure element. The callback bridges the suspend API call into an Rx Single, and submit
 * awaits that Single to get a PurchaseResult. That result becomes a voucher response, a
 * connectivity error or an error outcome.
 */
package app.payment2

import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.rx3.await
import androidx.fragment.app.Fragment
import app.api.ApiService
import app.connectivity.ActionOutcome
import app.payment3.toRequest
import app.payment4.PaymentMethod
import com.dormeria.lib.api.v1.models.ApiRenewTicketingVoucherRequest
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import result.Result2
import result.ResultFactory

/**
 * Renews a ticketing voucher, paying with the given payment method.
 */
class TicketingVoucherRenewer(
    private val purchaseAction: PurchaseAction,
    private val iokiService: ApiService,
) : TokenPaymentSubmitter {

    override suspend fun submit(
        id: String,
        activity: Fragment,
        paymentMethod: PaymentMethod,
    ): Result2<ApiTicketingVoucherResponse, ActionOutcome> {
        // PurchaseAction decides when the lambda runs and which secure element it passes. The
        // element may be null, and it is forwarded as-is in the renewal request.
        val purchaseResult = purchaseAction.purchase(
            hostFragment = activity,
            paymentMethod = paymentMethod,
        ) { paypalSecureElement ->
            renewVoucherFlow(
                paymentMethod = paymentMethod,
                id = id,
                paypalSecureElement = paypalSecureElement,
            )
        }.await()

        // A success value is cast to ApiTicketingVoucherResponse, and any other type throws
        // ClassCastException. An UnknownError carries its message into the outcome when it has one
        // and becomes a generic unknown error when it does not.
        return when (purchaseResult) {
            PurchaseResult.ConnectivityError -> ActionOutcome.connectivityError()
            is PurchaseResult.Success -> ResultFactory.success<ApiTicketingVoucherResponse>(
                purchaseResult.value as ApiTicketingVoucherResponse,
            )
            is PurchaseResult.UnknownError -> purchaseResult.error
                ?.let { ActionOutcome.withMessage(it) }
                ?: ActionOutcome.unknownError()
        }
    }

    /**
     * The Unconfined dispatcher starts the coroutine on the thread that subscribes to the Single,
     * and it stays there until the first suspension.
     */
    private fun renewVoucherFlow(
        paymentMethod: PaymentMethod,
        id: String,
        paypalSecureElement: String?,
    ) = rxSingle(kotlinx.coroutines.Dispatchers.Unconfined) {
        iokiService.renewTicketingVoucher(
            voucherId = id,
            request = ApiRenewTicketingVoucherRequest(
                paymentMethod = paymentMethod.toRequest(),
                paypalSecureElement = paypalSecureElement,
            ),
        ).toPurchaseResult()
    }
}
