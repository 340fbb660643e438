/*
 * Retries payment for failed rides and turns the outcome into a confirmation result.
 * confirmPayment gives purchaseAction a callback that builds the request from the price, ride ids,
 * chosen method and an optional PayPal secure element. The callback sends the request on the IO
 * dispatcher and maps the response with toPurchaseResult. The awaited result then becomes a
 * failure, an immediate success, or a Stripe 3-D Secure step that the caller runs later against a
 * host fragment.
 */
package app.payment2

import androidx.fragment.app.Fragment
import app.api.ApiService
import app.payment3.toResponse
import app.payment4.PaymentMethod
import result.Result2
import app.stripe.InitializerProvider as Initializer
import app.stripe.StripeAdapter
import com.dormeria.lib.api.v1.models.ApiFailedPaymentRequest
import com.dormeria.lib.api.v1.models.ApiFailedPaymentResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle

class PurchaseUseCaseImpl(
    private val iokiService: ApiService,
    private val stripeAdapter: StripeAdapter,
    private val stripeInitAction: Initializer,
    private val purchaseAction: PurchaseAction
) : PaymentConfirmer {
    override suspend fun confirmPayment(
        fragment: Fragment,
        totalPrice: Int,
        failedRideIdList: List<String>,
        selectedPaymentMethod: PaymentMethod
    ): PaymentConfirmer.ConfirmationResult {
        // purchaseAction decides whether a secure element is supplied, and this callback passes
        // whatever it receives straight into the request.
        val purchaseResultSingle = purchaseAction.purchase(fragment, selectedPaymentMethod) { paypalSecureElement ->
            val requestData = buildPaymentRequest(totalPrice, failedRideIdList, selectedPaymentMethod, paypalSecureElement)
            rxSingle(Dispatchers.IO) { iokiService.retryFailedPayment(requestData).toPurchaseResult() }
        }

        return when (val purchaseResult = purchaseResultSingle.await()) {
            PurchaseResult.ConnectivityError,
            is PurchaseResult.UnknownError -> PaymentConfirmer.ConfirmationResult.Failure

            is PurchaseResult.Success -> {
                when (val response = purchaseResult.value as ApiFailedPaymentResponse) {
                    is ApiFailedPaymentResponse.StripeIntent -> {
                        // The Stripe step is offered only when Stripe initialization succeeds. Its
                        // confirmPaymentMethod call sits inside a lambda, so nothing is sent until
                        // the caller invokes it with the hosting fragment.
                        when (stripeInitAction.getStripeAction()) {
                            is Result2.ApiSuccess ->
                                PaymentConfirmer.ConfirmationResult.Stripe3DSecure { fragmentToBeHost ->
                                    stripeAdapter.confirmPaymentMethod(
                                        fragmentToBeHost,
                                        response.clientSecret,
                                        response.paymentMethod
                                    )
                                }

                            is Result2.ApiFailure -> PaymentConfirmer.ConfirmationResult.Failure
                        }
                    }

                    is ApiFailedPaymentResponse.PaymentRecovery -> {
                        // A PaymentRecovery response needs no further step, so it counts as
                        // success at once.
                        PaymentConfirmer.ConfirmationResult.Success
                    }
                }
            }
        }
    }

    private fun buildPaymentRequest(
        price: Int,
        failedRideIdList: List<String>,
        selectedPaymentMethod: PaymentMethod,
        paypalSecureElement: String?
    ): ApiFailedPaymentRequest {
        // toResponse yields the method type and id, which become the request's nested
        // PaymentMethod.
        val (type, id) = selectedPaymentMethod.toResponse()

        return ApiFailedPaymentRequest(
            amount = price,
            rideIds = failedRideIdList,
            paymentMethod = ApiFailedPaymentRequest.PaymentMethod(
                paymentMethodType = type,
                id = id
            ),
            paypalSecureElement = paypalSecureElement
        )
    }
}
