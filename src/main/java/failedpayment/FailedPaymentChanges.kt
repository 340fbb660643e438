package failedpayment

import androidx.fragment.app.Fragment
import app.payment2.PaymentConfirmer
import app.rides.RideBooking
import text.ref.ErrorMessage

/** The overview loaded: the outstanding amount, its text and the rides (FailedPaymentViewModel's reducer). */
internal typealias FailedPaymentLoaded = Success

internal val Success.amount: Int get() = paymentAmount
internal val Success.formattedAmount: ErrorMessage get() = paymentAmountText
internal val Success.rides: List<RideBooking> get() = rideBookings

/** The overview could not be loaded. */
internal data object FailedPaymentNoop : FailedPaymentEvent()

/** The payment asks for its 3-D Secure step, which [request] runs from a fragment. */
internal data class FailedPaymentError(val request: suspend (Fragment) -> Unit) : FailedPaymentEvent()

/** The payment failed. */
internal data object FailedPaymentReload : FailedPaymentEvent()

/** The payment went through. */
internal data object FailedPaymentDismiss : FailedPaymentEvent()

/** Loads the overview again. */
internal data object LoadFailedPaymentAction

/** Pays the outstanding amount of the rides. */
internal typealias PayOutstandingAction = Pay

/** Hands a 3-D Secure activity's result on. */
internal typealias StripeResultAction = StripeResult

internal val StripeResult.intent get() = data

internal val PaymentConfirmer.ConfirmationResult.Stripe3DSecure.request get() = confirmPayment

/** What the failed payments' screen is told. */
internal sealed interface FailedPaymentAction {
    data class ShowError(val message: ErrorMessage) : FailedPaymentAction
    /** The row of ride [item] was tapped. */
    data class PayResult(val item: String) : FailedPaymentAction
    data class PaymentRequested(val request: suspend (Fragment) -> Unit) : FailedPaymentAction
}

internal fun ErrorMessage.Companion.fromStringId(resId: Int) = fromResource(resId)

/** The amount in minor units (cents). */
internal val app.payment4.Money.amount: Int get() = minorUnits
