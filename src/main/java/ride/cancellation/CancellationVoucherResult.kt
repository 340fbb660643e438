package ride.cancellation

/** One ride to cancel and the token its cancel request is sent with. */
data class CancellationVoucherResult(val rideId: String, val cancellationToken: CancellationRequestStatus)
