/*
 * Each transport kind is tied to a drawable resource id held as a plain Int property of one
 * singleton, with nothing computed at run time.
 */
package app.booking.resources

import app.R

/**
 * The drawable of each kind of transport a hop can use.
 */
object TransportIcon {
    val DRT = R.drawable.booking_ic_drt
    /**
     * Autonomous DRT has its own drawable rather than reusing DRT's.
     */
    val DRT_AUTONOMOUS = R.drawable.booking_ic_drt_autonomous
    val BUS = R.drawable.booking_ic_bus
    val UNDERGROUND = R.drawable.booking_ic_underground
    val TRAIN_SUBURBAN = R.drawable.booking_ic_train_suburban
    val TRAM = R.drawable.booking_ic_tram
    val TRAIN_REGIONAL = R.drawable.booking_ic_train_regional
    val TRAIN_LONG_DISTANCE = R.drawable.booking_ic_train_long_distance
    /**
     * A generic transport drawable, apart from the eight specific ones above.
     */
    val FALLBACK = R.drawable.booking_ic_transport
}
