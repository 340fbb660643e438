/*
 * Wraps a driver name, which may be null.
 */
package app.ride.display

data class DriverData(val driverName: String?)
