/*
 * Wraps a single RideFilterType so it can be passed as one object.
 */
package app.rides

import app.payment10.RideFilterType

internal class RideFilterHolder(
    val rideFilterType: RideFilterType
)
