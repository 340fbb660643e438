/*
 * Re-exports app.payment10.RideFilterType under the ridefilter package.
 */
package ridefilter

typealias RideFilterType = app.payment10.RideFilterType
