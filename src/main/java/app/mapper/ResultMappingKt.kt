package app.mapper

import app.booking.model.Address2

fun Address2.toRideDetail(): Address2.RideDetail = Address2.RideDetail(this.value)

/**
 * The block runs on the value for both variants, and the variant itself is kept: a failure stays a
 * failure.
 */
fun Address2.map(block: (Any?) -> Any?): Address2 {
    val newSuccess = block(this.value)

    return when (this) {
        is Address2.Failure -> failure(newSuccess)
        is Address2.RideDetail -> success(newSuccess)
    }
}

fun failure(newSuccess: Any?): Address2.Failure = Address2.Failure(newSuccess)

fun success(newSuccess: Any?): Address2.RideDetail = Address2.RideDetail(newSuccess)
