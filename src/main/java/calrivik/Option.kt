/*
 * Models the configurable options as a sealed hierarchy, with one data class for each kind of
 * value. Every variant carries a slug, a name, a description, a required flag and an OptionType,
 * plus a nullable value typed for its kind. Date, date-time and geolocation variants add companion
 * fields such as texts, a zone or an address. The isRequired property only mirrors required.
 */
package calrivik

import app.map.viewport.LocationAddress
import com.dormeria.lib.api.v1.models.ApiPoint
import text.ref.ErrorMessage
import java.time.Instant
import java.time.ZoneId

/**
 * Being sealed, every subclass is declared in this file, so a when over Option can be exhaustive;
 * adding a variant makes each such when incomplete until it is updated.
 */
sealed class Option {
    abstract val slug: String
    abstract val name: String
    abstract val required: Boolean

    /** The display model reads the flag under this name. */
    val isRequired: Boolean get() = required

    /**
     * The selected value is a nullable DropdownItem, and nothing here checks that it is one of
     * items.
     */
    data class DropdownOption(
        override val slug: String,
        override val name: String,
        val description: String,
        override val required: Boolean,
        val type: OptionType,
        val items: List<DropdownItem>,
        val value: DropdownItem?,
    ) : Option() {
        data class DropdownItem(
            val slug: String,
            val name: String,
            val description: String,
            val value: String,
        )
    }

    data class IntegerOption(
        override val slug: String,
        override val name: String,
        val description: String,
        override val required: Boolean,
        val type: OptionType,
        val value: Int?,
    ) : Option()

    /**
     * Holds the value as a 32-bit Float, unlike IntegerOption's Int, so decimals are kept only to
     * float precision.
     */
    data class NumberOption(
        override val slug: String,
        override val name: String,
        val description: String,
        override val required: Boolean,
        val type: OptionType,
        val value: Float?,
    ) : Option()

    data class BooleanOption(
        override val slug: String,
        override val name: String,
        val description: String,
        override val required: Boolean,
        val type: OptionType,
        val value: Boolean?,
    ) : Option()

    data class StringOption(
        override val slug: String,
        override val name: String,
        val description: String,
        override val required: Boolean,
        val type: OptionType,
        val value: String?,
    ) : Option()

    /**
     * The value and dateText may each be null on their own, while zoneId and constraint are always
     * present.
     */
    data class DateOption(
        override val slug: String,
        override val name: String,
        val description: String,
        override val required: Boolean,
        val type: OptionType,
        val value: Instant?,
        val dateText: String?,
        val zoneId: ZoneId,
        val constraint: DateConstraint
    ) : Option() {
        enum class DateConstraint {
            NONE, FUTURE, BIRTHDAY
        }
    }

    /**
     * Holds the picked instant alongside separate date and time texts and an hour-minute
     * pair; all may be null independently, so none can be assumed from another.
     */
    data class DateTimeOption(
        override val slug: String,
        override val name: String,
        val description: String,
        override val required: Boolean,
        val type: OptionType,
        val value: Instant?,
        val hourMinute: Pair<Int, Int>?,
        val dateText: String?,
        val timeText: String?,
        val zoneId: ZoneId
    ) : Option()

    /**
     * The point, address and formatted location are each nullable, and none is derived from
     * another here.
     */
    data class GeolocationOption(
        override val slug: String,
        override val name: String,
        val description: String,
        override val required: Boolean,
        val type: OptionType,
        val value: ApiPoint?,
        val location: LocationAddress?,
        val formattedLocation: ErrorMessage?
    ) : Option()

    /**
     * Every variant carries one of these two values in its type field.
     */
    enum class OptionType {
        PURCHASE, REDEMPTION
    }
}
