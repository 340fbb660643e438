/*
 * A serializable ride option with an id, a name and one of three categories, carrying a nullable
 * Int, Boolean or String value in one of three subtypes; being sealed, a when over them needs no
 * else branch.
 */
package app.booking.model

import java.io.Serializable

sealed class RideOption : Serializable {

    abstract val id: String
    /**
     * Nullable here, though every subtype declares it as a non-null String.
     */
    abstract val name: String?
    abstract val type: RideOptionType

    enum class RideOptionType {
        BOOK_FOR_OTHERS, FALLBACK, STORAGE
    }

    data class IntegerRideOption(
        override val id: String,
        override val name: String,
        override val type: RideOptionType,
        val value: Int?
    ) : RideOption()

    data class BooleanRideOption(
        override val id: String,
        override val name: String,
        override val type: RideOptionType,
        val value: Boolean?
    ) : RideOption()

    data class StringRideOption(
        override val id: String,
        override val name: String,
        override val type: RideOptionType,
        val value: String?
    ) : RideOption()
}
