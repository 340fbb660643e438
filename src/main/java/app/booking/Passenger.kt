/*
 * Serializable passenger record holding an optional first and last name, a PassengerType and a
 * list of PassengerOption values.
 */
package app.booking

import app.booking.model.PassengerOption
import app.booking.model.PassengerType
import java.io.Serializable

data class Passenger(
    val name: Name?,
    val type: PassengerType,
    val options: List<PassengerOption>
) : Serializable {

    data class Name(
        val firstName: String,
        val lastName: String
    ) : Serializable
}
