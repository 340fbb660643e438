/*
 * Models the actions a CalriVik screen can report, from going back to editing an option or buying
 * with a chosen payment method. Being a sealed interface, a `when` over it can cover all cases
 * without an else branch. Several cases add a secondary constructor that takes the same values in
 * another order and forwards them to the primary one.
 */
package calrivik

import app.payment4.PaymentMethod
import java.time.Instant

sealed interface CalriVikEvent {

    data object OnBackClicked : CalriVikEvent

    data class OnTicketingProductClicked(
        val ticketingProductSlug: String,
    ) : CalriVikEvent

    /**
     * The secondary constructor takes the option name before the initial time, so `title` and
     * `currentHourMinute` are swapped relative to the primary order.
     */
    data class OnTimeClicked(
        val slug: String,
        val currentHourMinute: Pair<Int, Int>?,
        val title: String,
        val type: Option.OptionType,
    ) : CalriVikEvent {
        /** The event as the shop's content makes it. */
        constructor(optionSlug: String, optionName: String, initialTime: Pair<Int, Int>?, optionType: Option.OptionType) :
            this(optionSlug, initialTime, optionName, optionType)
    }

    /**
     * The secondary constructor takes the name ahead of the date, then maps them to `title` and
     * `currentValue`.
     */
    data class OnDateClicked(
        val slug: String,
        val currentValue: Instant?,
        val title: String,
        val constraint: Option.DateOption.DateConstraint,
        val type: Option.OptionType,
    ) : CalriVikEvent {
        /** The event as the shop's content makes it. */
        constructor(
            optionSlug: String,
            optionName: String,
            initialDate: Instant?,
            dateConstraint: Option.DateOption.DateConstraint,
            optionType: Option.OptionType,
        ) : this(optionSlug, initialDate, optionName, dateConstraint, optionType)
    }

    /**
     * The secondary constructor takes type first and slug second. The order differs from the
     * primary constructor, so the two signatures do not clash.
     */
    data class OnGeolocationClicked(
        val slug: String,
        val type: Option.OptionType,
    ) : CalriVikEvent {
        /** The event as the shop's content makes it. */
        constructor(optionType: Option.OptionType, optionSlug: String) : this(optionSlug, optionType)
    }

    /**
     * `value` is typed `Any`, so a consumer must inspect `type` before casting it.
     */
    data class OnOptionChanged(
        val slug: String,
        val value: Any,
        val type: Option.OptionType,
    ) : CalriVikEvent {
        /** The event as the shop's content makes it. */
        constructor(optionSlug: String, optionType: Option.OptionType, value: Any) : this(optionSlug, value, optionType)
    }

    data class OnBuyNowClicked(
        val paymentMethod: PaymentMethod,
        val slug: String,
    ) : CalriVikEvent
}
