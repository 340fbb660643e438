/*
 * Private value pairing a ride status with its ride data.
 */
package app.ride.passengers

import app.ride.display.RideData
import app.ride.display.RideStatus

private data class RideResponseChange(val rideStatus: RideStatus, val rideData: RideData)
