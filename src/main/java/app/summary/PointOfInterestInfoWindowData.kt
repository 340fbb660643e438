/*
 * Holds the name, address and lounge values that the info window adapter writes into its views.
 */
package app.summary

import app.booking.Lounge

data class PointOfInterestInfoWindowData(
    val locationName: String,
    val locationAddress: String,
    val lounge: Lounge,
)
