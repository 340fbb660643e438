/*
 * Wraps the ride id so it can be handed to the component builder.
 */
package app.checkout

class RideIdHolder(val rideId: String)
