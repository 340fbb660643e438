package app.mapres

import app.R

/** The ride-creation map's centre pins. */
object MapDrawables {
    val pinDeparture = R.drawable.pin_departure
    val pinArrival = R.drawable.pin_arrival
}
