/*
 * Aliases the payment filter type and the ride state enum into ridemodel.
 */
package ridemodel

typealias RideFilterType = app.payment10.RideFilterType

typealias RideState = RideEnums.RideState
