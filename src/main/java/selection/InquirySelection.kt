package selection

/** A step's chosen value (address or time, confirmed or not) and the inquiry's booking constraints, as the tree names them. */
typealias Selection = app.booking.model.Address2

typealias BookingConstraintsType = app.booking.model.BookingConstraints
