/*
 * Places a ride booking, with or without a payment step first, and reports it as Result2<Unit,
 * ProductError>. With no payment method, purchase books at once. With a method, it hands the
 * method to PurchaseAction along with a callback that takes a PayPal nonce and runs the same
 * booking as an RxJava Single. Both paths go through createBookingWithResult, which wraps the
 * request in Retryable.retry with the ride's version. sendBookingRequest then maps each kind of
 * API failure to a ProductError, except HTTP 409, which it throws.
 */
package app.payment2

import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.Dispatchers
import androidx.fragment.app.Fragment
import app.api.ApiService
import app.api.Retryable
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import app.payment3.toRequest
import app.payment4.PaymentMethod
import app.connectivity.ActionOutcome as ProductError
import app.payment2.PurchaseResult as PurchaseOutcome
import result.Result2
import result.failure
import result.success
import result.mapSuccess
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import io.reactivex.rxjava3.core.Single
import logging.Logger

class BookingPurchaser(
    private val purchaseAction: PurchaseAction,
    private val iokiService: ApiService,
) : PaymentSubmitter {

    override suspend fun purchase(
        fragmentActivity: Fragment,
        rideId: String,
        productId: String,
        basketHash: Int,
        paymentMethod: PaymentMethod?,
    ): Result2<Unit, ProductError> {
        if (paymentMethod == null) {
            return createBookingWithResult(
                rideId = rideId,
                basketHash = basketHash,
                productId = productId,
                ridePaymentMethod = null,
                paypalNonce = null,
            )
        }

        // PurchaseAction decides when the callback runs and with which nonce. await suspends until
        // its Single completes, and the booking's result arrives here as the PurchaseOutcome that
        // Single emits.
        val purchaseOutcome = (purchaseAction.purchase(
                fragmentActivity,
                paymentMethod,
            ) { nonce ->
                createBookingFlow(
                    rideId = rideId,
                    basketHash = basketHash,
                    productId = productId,
                    ridePaymentMethod = paymentMethod,
                    paypalNonce = nonce,
                )
            }).await()
        // An UnknownError with error text is mapped through ProductError.fromErrorMessage. One
        // whose error is null falls back to unknownError.
        return when (purchaseOutcome) {
            is PurchaseOutcome.Success -> success(Unit)
            PurchaseOutcome.ConnectivityError -> ProductError.connectivityError()
            is PurchaseOutcome.UnknownError -> purchaseOutcome.error?.let { ProductError.fromErrorMessage(it) } ?: ProductError.unknownError()
        }
    }

    private suspend fun sendBookingRequest(
        rideId: String,
        bookingRequest: ApiBookingRequest,
    ): Result2<Unit, ProductError> {
        // A 409 is thrown as Retryable.ConflictException before any logging, so it leaves as an
        // exception and reaches the Retryable.retry call in createBookingWithResult. Other API
        // failures use the first error code when there is one. Connectivity and generic failures
        // are logged and mapped to fixed errors.
        return iokiService.bookRide(rideId, bookingRequest)
            .foldResult(
                onSuccess = {
                    success(Unit)
                },
                onApiFailure = { failure ->
                    if (failure.httpStatusCode == 409) throw Retryable.ConflictException
                    logFailure(failure) { "Failed to create booking" }
                    failure.firstErrorCode()?.let { ProductError.fromErrorMessage(it) } ?: ProductError.unknownError()
                },
                onConnectivityFailure = { failure ->
                    Logger.warnI(this, failure.error) {
                        "Failed to create booking. Connectivity error"
                    }
                    ProductError.connectivityError()
                },
                onGenericFailure = { failure ->
                    Logger.errorI(this, failure.error) { "Failed to create booking" }
                    ProductError.unknownError()
                },
            )
    }

    private suspend fun createBookingWithResult(
        rideId: String,
        basketHash: Int,
        productId: String,
        ridePaymentMethod: PaymentMethod?,
        paypalNonce: String?,
    ): Result2<Unit, ProductError> {
        // Retryable.retry gets four lambdas: one wraps the caller's basketHash as a successful
        // version, one reads the ride's current version from fetchRide, one builds and sends the
        // request from a version result, and one yields unknownError. For example, a version of 17
        // becomes ApiBookingRequest(17, productId, method, nonce).
        return Retryable.retry(
            {
                success(basketHash)
            },
            {
                iokiService.fetchRide(rideId).mapSuccess { it.version }
            },
            { basketResponse ->
                when (basketResponse) {
                    is Result2.ApiFailure -> failure(basketResponse.value)
                    is Result2.ApiSuccess -> {
                        // A failed version lookup is passed on unchanged. On the direct path both
                        // the payment field and the nonce are null.
                        val bookingRequest = ApiBookingRequest(
                            basketResponse.value,
                            productId,
                            ridePaymentMethod?.toRequest(),
                            paypalNonce,
                        )
                        sendBookingRequest(
                            rideId = rideId,
                            bookingRequest = bookingRequest,
                        )
                    }
                }
            },
            { ProductError.unknownError() },
        )
    }

    /**
     * Wraps the suspend booking in the Single that PurchaseAction's callback returns, started on
     * Dispatchers.Unconfined. Any failure becomes UnknownError carrying only the error's message,
     * so purchase rebuilds a ProductError from that text when it is present.
     */
    private fun createBookingFlow(
        rideId: String,
        basketHash: Int,
        productId: String,
        ridePaymentMethod: PaymentMethod?,
        paypalNonce: String?,
    ): Single<PurchaseOutcome> = rxSingle(
        Dispatchers.Unconfined,
    ) {
        when (
            val result = createBookingWithResult(
                rideId = rideId,
                basketHash = basketHash,
                productId = productId,
                ridePaymentMethod = ridePaymentMethod,
                paypalNonce = paypalNonce,
            )
        ) {
            is Result2.ApiSuccess -> PurchaseOutcome.Success(Unit)
            is Result2.ApiFailure -> PurchaseOutcome.UnknownError(message = result.value.message)
        }
    }

}
