/*
 * Buys a ticketing product. PurchaseAction gets a lambda that takes a PayPal secure element,
 * builds the product request and returns a cold Single that makes the API call on the IO
 * dispatcher. purchase then suspends on that Single and turns the generic PurchaseResult into this
 * action's own Success or Failure. Callers therefore receive either a voucher id or a displayable
 * ErrorMessage rather than the raw API result.
 */
package app.payment2

import androidx.fragment.app.Fragment
import app.api.ApiService
import app.payment2.TicketingProductPurchaser as PurchaseTicketingProductsAction
import app.payment3.toRequest
import app.payment4.PaymentMethod
import com.dormeria.lib.api.v1.models.ApiPurchaseTicketingProductRequest
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import text.ref.ErrorMessage
import io.reactivex.rxjava3.core.Single
import errors.ErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle

internal class TicketingProductPurchase(
    private val purchaseAction: PurchaseAction,
    private val iokiService: ApiService,
) : PurchaseTicketingProductsAction {

    override suspend fun purchase(
        productId: String,
        rideId: String?,
        hostFragment: Fragment,
        purchaseOptions: Map<String, Any?>,
        redemptionOptions: Map<String, Any?>,
        paymentMethod: PaymentMethod,
    ): PurchaseTicketingProductsAction.Result {
        // await suspends until the Single emits and rethrows its error. Exceptions raised by the
        // action or the call therefore propagate out of purchase instead of becoming a Failure.
        val purchaseResult = purchaseAction
            .purchase(hostFragment, paymentMethod) { paypalSecureElement ->
                buildPurchaseRequest(
                    rideId = rideId,
                    purchaseOptions = purchaseOptions,
                    redemptionOptions = redemptionOptions,
                    paymentMethod = paymentMethod,
                    productId = productId,
                    paypalSecureElement = paypalSecureElement,
                )
            }
            .await()

        // This when is an expression with no else branch, so it must cover every PurchaseResult
        // case, and a new case has to be handled here.
        return when (purchaseResult) {
            PurchaseResult.ConnectivityError -> {
                PurchaseTicketingProductsAction.Result.Failure(
                    error = ErrorMessage.fromResource(ErrorCode.connectivityError),
                )
            }

            is PurchaseResult.Success -> {
                // The success value must be a ticketing voucher response, since any other type
                // makes this cast throw ClassCastException; only the voucher's id is passed on.
                val voucher = purchaseResult.value as ApiTicketingVoucherResponse
                PurchaseTicketingProductsAction.Result.Success(ticketingVoucher = voucher.id)
            }

            is PurchaseResult.UnknownError -> {
                // An UnknownError that carries no message of its own falls back to the generic
                // unknown-error resource.
                PurchaseTicketingProductsAction.Result.Failure(
                    error = purchaseResult.error ?: ErrorMessage.fromResource(ErrorCode.unknownError),
                )
            }
        }
    }

    /**
     * Builds the purchase request when the purchase action executes the purchase method.
     *
     * @param rideId Id of the ride.
     * @param purchaseOptions Map containing the purchase option parameters
     * @param redemptionOptions Map containing the redemption option parameters
     * @param paymentMethod Payment method chosen by user to purchase the voucher
     * @param paypalSecureElement Secure element requested by [PurchaseAction]
     *
     * @return [Single] containing the result.
     */
    private fun buildPurchaseRequest(
        rideId: String?,
        purchaseOptions: Map<String, Any?>,
        redemptionOptions: Map<String, Any?>,
        paymentMethod: PaymentMethod,
        productId: String,
        paypalSecureElement: String?,
    ): Single<PurchaseResult> {
        val request = ApiPurchaseTicketingProductRequest(
            rideId = rideId,
            purchaseOptions = purchaseOptions.map {
                // Each map entry becomes one Option, in the map's iteration order; for example,
                // {zone=2} gives Option(zone, 2). Values must be non-null, because the cast to Any
                // throws on null.
                ApiPurchaseTicketingProductRequest.Option(it.key, it.value as Any)
            },
            redemptionOptions = redemptionOptions.map {
                ApiPurchaseTicketingProductRequest.Option(it.key, it.value as Any)
            },
            paymentMethod = paymentMethod.toRequest(),
            paypalSecureElement = paypalSecureElement,
        )

        return rxSingle(Dispatchers.IO) {
            iokiService.purchaseTicketingProduct(
                productId = productId,
                request = request,
            ).toPurchaseResult()
        }
    }
}
