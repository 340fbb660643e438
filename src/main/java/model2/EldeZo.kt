package model2

import app.booking.model2.isEldeZo

/** A ride series, under the name the location2 features import. */
typealias EldeZo = app.booking.model2.EldeZo

/** Whether there is a ride series to book: enabled by the user, with dates. */
fun EldeZo?.isValid(): Boolean = this?.isEldeZo() == true
