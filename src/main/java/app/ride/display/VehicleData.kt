/*
 * Holds a vehicle's license plate and whether it drives autonomously.
 */
package app.ride.display

data class VehicleData(val licensePlate: String, val isAutonomous: Boolean)
