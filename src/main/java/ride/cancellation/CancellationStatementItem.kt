package ride.cancellation

/** A consequence of cancelling that the passenger may pick (a product's cancellation statement). */
data class CancellationStatementItem(val id: String, val text: String)
