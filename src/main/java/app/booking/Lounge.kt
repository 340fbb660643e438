package app.booking

/** The end of a ride that a chosen time belongs to. */
enum class Lounge {
    Departure,
    Arrival,
}
