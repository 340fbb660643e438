/*
 * Models one passenger option as a sealed, serializable hierarchy. Its three data subclasses
 * differ only in the type of their nullable value: Boolean, Int or String. The shared fields (id,
 * kind, name, optional info, description and link) are abstract on the base, so callers can read
 * them without knowing the subclass. Because the base is sealed, a `when` over the three
 * subclasses needs no else branch.
 */
package app.booking.model

import java.io.Serializable

sealed class PassengerOption : Serializable {
    abstract val id: String
    abstract val type: OptionType
    abstract val name: String
    abstract val info: String?
    abstract val description: String?
    abstract val link: Link?

    data class Link(val text: String, val url: String) : Serializable

    /**
     * Kind of option; it is kept apart from the id string.
     */
    enum class OptionType {
        ACCOMPANYING, BAHNCARD, BICYCLE, CHILDSEAT, FALLBACK, DOG, DEUTSCHLANDTICKET, LUGGAGE, NATIONAL_TICKET, PUBLIC_TRANSPORT_TICKET, PUSHCHAIR, WALKER, WHEELCHAIR, ID_CARD, DISABLED_PASS;
    }

    /**
     * A null value means the option has not been set.
     */
    data class BooleanPassengerOption(
        override val id: String,
        override val type: OptionType,
        override val name: String,
        override val info: String?,
        override val description: String?,
        override val link: Link?,
        val value: Boolean?
    ) : PassengerOption()

    data class IntegerPassengerOption(
        override val id: String,
        override val type: OptionType,
        override val name: String,
        override val info: String?,
        override val description: String?,
        override val link: Link?,
        val value: Int?
    ) : PassengerOption()

    data class StringPassengerOption(
        override val id: String,
        override val type: OptionType,
        override val name: String,
        override val info: String?,
        override val description: String?,
        override val link: Link?,
        val value: String?
    ) : PassengerOption()
}
