/*
 * Gathers four behaviours into one object: each member of FragmentHost, StateSource,
 * ScreenStateSource and CancelRideHandler is forwarded by Kotlin delegation to the matching
 * constructor argument, and the class adds nothing of its own.
 */
package app.map

import di.provider.FragmentHost
import di.provider.ScreenStateSource
import di.provider.StateSource
import location2.CancelRideHandler

class BookingRideDelegate(
    private val bookingDelegate: FragmentHost,
    private val fareDelegate: StateSource,
    private val bookingItineraryDelegate: ScreenStateSource,
    private val cancelRideDelegate: CancelRideHandler,
) : FragmentHost by bookingDelegate,
    StateSource by fareDelegate,
    ScreenStateSource by bookingItineraryDelegate,
    CancelRideHandler by cancelRideDelegate
