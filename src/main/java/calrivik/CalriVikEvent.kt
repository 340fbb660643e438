package calrivik

import app.payment4.PaymentMethod
import java.time.Instant

/**
 * Every user action on the ticket shop screen is one subtype, so a `when` over this sealed
 * interface must cover all of them.
 */
sealed interface CalriVikEvent {

    data object OnBackClicked : CalriVikEvent

    data class OnTicketingProductClicked(
        val ticketingProductSlug: String,
    ) : CalriVikEvent

    data class OnTimeClicked(
        val slug: String,
        val currentHourMinute: Pair<Int, Int>?,
        val title: String,
        val type: Option.OptionType,
    ) : CalriVikEvent

    data class OnDateClicked(
        val slug: String,
        val currentValue: Instant?,
        val title: String,
        val constraint: Option.DateOption.DateConstraint,
        val type: Option.OptionType,
    ) : CalriVikEvent

    data class OnGeolocationClicked(
        val slug: String,
        val type: Option.OptionType,
    ) : CalriVikEvent

    /**
     * The value is untyped, so its runtime type has to be checked against the option type.
     */
    data class OnOptionChanged(
        val slug: String,
        val value: Any,
        val type: Option.OptionType,
    ) : CalriVikEvent

    data class OnBuyNowClicked(
        val paymentMethod: PaymentMethod,
        val slug: String,
    ) : CalriVikEvent
}
