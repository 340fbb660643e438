/*
 * Pairs an icon resource id with label and value texts of type ErrorMessage.
 */
package app.ride.details2

import text.ref.ErrorMessage

data class RideDetailsItem(
    val iconResource: Int,
    val label: ErrorMessage,
    val value: ErrorMessage,
)
