/*
 * Groups a booking view's header, per-hop passenger selections and bottom-area state.
 */
package di.provider

internal data class BookingContentModel(
    val bookingHeader: BookingHeader,
    val hops: List<PassengerSelectionsWithProduct>,
    val bottomModel: BookingBottomModel,
)
