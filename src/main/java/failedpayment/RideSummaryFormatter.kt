/*
 * Builds display text for a ride booking: `formatDate` returns a day-and-time label, and
 * `formatDetails` returns a list of detail lines chosen by the filter type. Each detail line is
 * built with `buildSpannedString`, usually a label in the secondary text color followed by a value
 * in the primary text color. A helper with no data to show returns null, so `listOfNotNull` leaves
 * that line out. Missing pickup or time data is reported as a `Logger` warning before the null or
 * empty result is returned. All times are formatted in the booking region's time zone.
 */
package failedpayment

import app.payment2.FormatMoneyAction
import app.payment2.FormatPaymentMethodAction
import address.AddressFormatter
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import app.rides.RideBooking
import com.dormeria.lib.api.v1.models.RideCharge as ApiBookingPrice
import com.dormeria.lib.api.v1.models.ApiFareResponse
import java.time.Duration
import java.util.Locale
import logging.LogLevel
import logging.Logger
import mapping.toPaymentMethod
import app.payment4.Money
import ride.RideFilterType
import ride.RideState
import rides.R
import text.UiText
import time.TimeFormatter
import util.safeLet
import colors.R as ColorsR
import strings.R as StringsR

/**
 * Every property is a `val` set by the constructor, so the formatter keeps no mutable state
 * between calls; `context` supplies both the strings and the color resources.
 */
class RideSummaryFormatter(
    private val context: Context,
    private val timeFormatter: TimeFormatter,
    private val addressFormatter: AddressFormatter,
    private val formatPaymentMethodAction: FormatPaymentMethodAction,
    private val formatMoneyAction: FormatMoneyAction,
) : RideItemFormatter {

    /**
     * If the booking has no pickup, this logs a warning and returns null. The "from" label is
     * lowercased with the device's default locale, while `formatOriginAddress` appends the same
     * string unchanged.
     */
    private fun formatPickupAddress(rideBooking: RideBooking): CharSequence? {
        val pickup = rideBooking.pickup
        if (pickup == null) {
            logMissingPickup(rideBooking)
            return null
        }
        return buildSpannedString {
            color(ContextCompat.getColor(context, ColorsR.color.text_secondary)) {
                append(context.getString(R.string.from).lowercase(Locale.getDefault()), " ")
            }
            color(ContextCompat.getColor(context, ColorsR.color.text_primary)) {
                append(addressFormatter.format(pickup))
            }
        }
    }

    /**
     * The `isFailed` check comes before the state check, so a failed booking shows the failed
     * label even if its state is `CANCELLED`. A booking that has not failed and is not cancelled
     * gets no status line.
     */
    private fun formatStatus(rideBooking: RideBooking): CharSequence? {
        val status = if (rideBooking.isFailed) {
            // `Locale.ROOT` keeps the uppercasing the same on every device, whatever
            // locale-specific case rules the device uses.
            context.getString(R.string.failed).uppercase(Locale.ROOT)
        } else {
            if (rideBooking.state != RideState.CANCELLED) {
                return null
            }
            context.getString(R.string.cancelled).uppercase(Locale.ROOT)
        }
        return buildSpannedString {
            color(ContextCompat.getColor(context, ColorsR.color.text_alert)) {
                bold {
                    append(status)
                }
            }
        }
    }

    private fun formatOriginAddress(rideBooking: RideBooking): CharSequence =
        buildSpannedString {
            color(ContextCompat.getColor(context, ColorsR.color.text_secondary)) {
                append(context.getString(R.string.from), " ")
            }
            color(ContextCompat.getColor(context, ColorsR.color.text_primary)) {
                append(addressFormatter.format(rideBooking.origin))
            }
        }

    /**
     * Maps each price variant to a line. `None` produces no line. `NotCharged` and `CustomMessage`
     * show fixed secondary-colored texts. `Calculated` and `Charged` show the formatted amount in
     * the primary color.
     */
    private fun formatPrice(rideBooking: RideBooking): CharSequence? =
        when (val price = rideBooking.price) {
            ApiBookingPrice.None -> null
            ApiBookingPrice.NotCharged -> buildSpannedString {
                color(ContextCompat.getColor(context, ColorsR.color.text_secondary)) {
                    append(context.getString(StringsR.string.price_free))
                }
            }
            ApiBookingPrice.CustomMessage -> buildSpannedString {
                color(ContextCompat.getColor(context, ColorsR.color.text_secondary)) {
                    append(context.getString(StringsR.string.price_pending))
                }
            }
            is ApiBookingPrice.Calculated -> buildSpannedString {
                color(ContextCompat.getColor(context, ColorsR.color.text_primary)) {
                    // The `UiText` returned by `formatMoney` is resolved against `context` right
                    // away, because the spanned builder needs plain text.
                    append(formatMoney(formatMoneyAction, price.amount, price.currency, price.type).resolve(context))
                }
            }
            is ApiBookingPrice.Charged -> buildSpannedString {
                color(ContextCompat.getColor(context, ColorsR.color.text_primary)) {
                    // For a charged price, the fare and the payment method are filled into a
                    // single format string, so their order in the output is decided by that string
                    // resource.
                    val fare = formatMoney(formatMoneyAction, price.amount, price.currency, price.type)
                    append(
                        context.getString(
                            StringsR.string.price_with_payment_method,
                            fare.resolve(context),
                            price.paymentMethod.toPaymentMethod()
                                ?.let { formatPaymentMethodAction.format(it).resolve(context) } ?: "",
                        ),
                    )
                }
            }
        }

    /**
     * Returns null, after logging, when there is no pickup or the pickup has no time.
     */
    private fun formatPickupTime(rideBooking: RideBooking): CharSequence? {
        val pickupTime = rideBooking.pickup?.time
        if (pickupTime == null) {
            logMissingPickupTime(rideBooking)
            return null
        }
        return buildSpannedString {
            color(ContextCompat.getColor(context, ColorsR.color.text_secondary)) {
                append(context.getString(R.string.pickup_time), " ")
            }
            color(ContextCompat.getColor(context, ColorsR.color.text_primary)) {
                append(timeFormatter.format(pickupTime, rideBooking.region.timeZone, TimeFormatter.Format.TIME))
            }
        }
    }

    private fun formatLeaveTime(rideBooking: RideBooking): CharSequence? {
        // The leave time is the pickup time minus the walking duration in seconds. For example, a
        // 10:15 pickup with `walkingDuration` 300 gives 10:10. A null walking duration counts as
        // zero, so the leave time then equals the pickup time.
        val leaveTimeText = safeLet(rideBooking.pickup, rideBooking.pickup?.time) { pickup, pickupTime ->
            // The rider has to leave early enough to walk to the pickup point.
            val leaveTime = pickupTime.minus(Duration.ofSeconds(pickup.walkingDuration ?: 0L))
            buildSpannedString {
                color(ContextCompat.getColor(context, ColorsR.color.text_secondary)) {
                    append(context.getString(R.string.leave_at), " ")
                }
                color(ContextCompat.getColor(context, ColorsR.color.text_primary)) {
                    append(timeFormatter.format(leaveTime, rideBooking.region.timeZone, TimeFormatter.Format.TIME))
                }
            }
        }
        // A null result here means no pickup or no pickup time, so this method logs the same
        // warning as `formatPickupTime`. In the ACTIVE list both methods run, so one booking can
        // produce two warnings.
        if (leaveTimeText == null) {
            logMissingPickupTime(rideBooking)
        }
        return leaveTimeText
    }

    private fun formatDestinationAddress(rideBooking: RideBooking): CharSequence =
        buildSpannedString {
            color(ContextCompat.getColor(context, ColorsR.color.text_secondary)) {
                append(context.getString(R.string.to), " ")
            }
            color(ContextCompat.getColor(context, ColorsR.color.text_primary)) {
                append(addressFormatter.format(rideBooking.destination))
            }
        }

    /**
     * The money formatter's flag is true only for the `ESTIMATE` price type; a null type or any
     * other type passes false.
     */
    private fun formatMoney(
        formatMoneyAction: FormatMoneyAction,
        amount: Int,
        currency: String,
        type: ApiFareResponse.BookingPriceType?,
    ): UiText = formatMoneyAction.format(Money(amount, currency), type == ApiFareResponse.BookingPriceType.ESTIMATE)

    /**
     * Called only from `formatDate`, when neither the origin nor the destination has a time.
     */
    private fun logMissingTimes(rideBooking: RideBooking) {
        // The `isLoggable` check means the message string is only built when WARN logging is
        // enabled.
        if (Logger.isLoggable(LogLevel.WARN)) {
            val state = rideBooking.state
            val origin = rideBooking.origin
            val destination = rideBooking.destination
            Logger.warn(
                this,
                "Origin time as well as destination time is empty.state=$state, origin=$origin" +
                    ", destination=$destination",
                null,
            )
        }
    }

    /**
     * Logs the booking id and state when a detail line needs a pickup that is missing.
     */
    private fun logMissingPickup(rideBooking: RideBooking) {
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(this, "No pickup found. id=${rideBooking.id}, state=${rideBooking.state}", null)
        }
    }

    /**
     * The whole pickup is included in the message, so the log shows whether the pickup itself or
     * only its time was missing.
     */
    private fun logMissingPickupTime(rideBooking: RideBooking) {
        if (Logger.isLoggable(LogLevel.WARN)) {
            val id = rideBooking.id
            val state = rideBooking.state
            val pickup = rideBooking.pickup
            Logger.warn(this, "Pickup or pickup time is empty. id=$id, state=$state, pickup=$pickup", null)
        }
    }

    override fun formatDate(rideBooking: RideBooking): UiText {
        // The origin time is used first and the destination time only as a fallback. When both are
        // null, the result is `UiText.EMPTY` and a warning is logged.
        val time = rideBooking.origin.time ?: rideBooking.destination.time
        return if (time == null) {
            logMissingTimes(rideBooking)
            UiText.EMPTY
        } else {
            // `toString()` turns the formatter's result into plain text, so any spans it carried
            // are dropped from the label.
            UiText.of(
                timeFormatter.format(time, rideBooking.region.timeZone, TimeFormatter.Format.DAY_SHORT_TIME)
                    .toString(),
            )
        }
    }

    /**
     * The order of the arguments is the order of the returned lines. In the PAST list, the origin
     * and destination lines are never null, so that list always has at least two entries.
     */
    override fun formatDetails(rideBooking: RideBooking, rideFilterType: RideFilterType): List<CharSequence> =
        when (rideFilterType) {
            RideFilterType.ACTIVE -> listOfNotNull(
                formatLeaveTime(rideBooking),
                formatPickupTime(rideBooking),
                formatPickupAddress(rideBooking),
                formatPrice(rideBooking),
            )
            RideFilterType.PAST -> listOfNotNull(
                formatOriginAddress(rideBooking),
                formatDestinationAddress(rideBooking),
                formatPrice(rideBooking),
                formatStatus(rideBooking),
            )
            // `error` throws `IllegalStateException`, so callers must not pass `FAILED_PAYMENTS`
            // to this formatter.
            RideFilterType.FAILED_PAYMENTS ->
                error("${RideFilterType.FAILED_PAYMENTS} should not be used here!")
        }
}
