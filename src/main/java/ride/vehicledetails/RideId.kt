/*
 * Wraps a ride id string so it can be passed as its own type.
 */
package ride.vehicledetails

class RideId(val rideId: String)
