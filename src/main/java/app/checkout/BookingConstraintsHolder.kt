/*
 * Wraps booking constraints so they can be handed to the checkout component builder.
 */
package app.checkout

import app.booking.model.BookingConstraints

class BookingConstraintsHolder(val bookingConstraints: BookingConstraints)
