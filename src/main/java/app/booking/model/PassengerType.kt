/*
 * A serializable passenger category with an id, a kind, a display name and optional info.
 */
package app.booking.model

import java.io.Serializable

data class PassengerType(
    val id: String,
    val type: PassengerKind,
    val name: String,
    val info: String?
) : Serializable {

    enum class PassengerKind {
        ADULT, CHILD, INFANT, FALLBACK
    }
}
