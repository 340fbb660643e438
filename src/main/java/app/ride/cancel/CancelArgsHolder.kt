/*
 * Wraps the cancel arguments so the view-model factory can hand them to the screen component.
 */
package app.ride.cancel

import app.booking.CancelArgs

class CancelArgsHolder(
    val cancelArgs: CancelArgs,
)
