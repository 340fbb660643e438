package prefill

import app.booking.model.Address2

/** A value a new booking starts with (a confirmed one: the booking's steps take it as it is). */
object Prefill {
    fun Value(value: Any?): Address2 = Address2.Confirmed(value)
}
