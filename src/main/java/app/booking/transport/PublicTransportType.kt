package app.booking.transport

/**
 * The public transport type of a hop or station; the same type the api models carry.
 */
typealias PublicTransportType = enums.TransportType
