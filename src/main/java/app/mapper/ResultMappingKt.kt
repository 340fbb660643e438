/*
 * Helpers that build and transform confirmed or unconfirmed address wrappers.
 */
package app.mapper

import app.booking.model.Address2

fun Address2.toRideDetail(): Address2.Confirmed = Address2.Confirmed(this.value)

/**
 * Applies the block to the value and keeps the same case in the result.
 */
fun Address2.map(block: (Any?) -> Any?): Address2 {
    val newSuccess = block(this.value)

    return when (this) {
        is Address2.Unconfirmed -> failure(newSuccess)
        is Address2.Confirmed -> success(newSuccess)
    }
}

fun failure(newSuccess: Any?): Address2.Unconfirmed = Address2.Unconfirmed(newSuccess)

fun success(newSuccess: Any?): Address2.Confirmed = Address2.Confirmed(newSuccess)
