package ride.cancellation

import app.payment4.Money

/**
 * What cancelling one ride takes, as learnt before the passenger confirms: the token the cancel
 * request is sent with.
 */
sealed interface CancellationRequestStatus {
    /** No voucher was asked for: the ride is cancelled as it is. */
    data object Pending : CancellationRequestStatus

    /** A ride of a series that can't be cancelled any more. */
    data object NotCancellable : CancellationRequestStatus

    /** The cancellation voucher the backend gave: its type ([reputation]) and the fee it carries ([item]). */
    data class RideItem(val reputation: String, val item: Money) : CancellationRequestStatus
}

/** The request type the cancel request names: the voucher's type, or none for a plain cancellation. */
fun CancellationRequestStatus.toRequestType(): String? = when (this) {
    is CancellationRequestStatus.RideItem -> reputation
    CancellationRequestStatus.Pending, CancellationRequestStatus.NotCancellable -> null
}
