/*
 * Turns ride bookings and ride series bookings into list-item models for display, as the
 * RideMapper implementation. The two override methods at the end are the entry points, and each
 * fills an item by calling private helpers that build one ErrorMessage field at a time. Dates go
 * through timeFormatter, addresses through addressFormatter, and fares through formatMoneyAction
 * and formatPaymentMethodAction. Helpers that need a time take the first origin display time, else
 * the first destination time; if both are missing they log a warning and yield ErrorMessage.EMPTY
 * instead of failing. The class holds no mutable state beyond its injected formatters.
 */
package app.rides

import address.AddressFormatter
import com.dormeria.lib.api.v1.models.ApiFareResponse
import com.dormeria.lib.api.v1.models.RideCharge as ApiRideFare
import errors.ErrorCode
import app.format.DateFormatter
import app.format.DateFormatter.DateFormat2
import logging.LogLevel
import logging.Logger
import text.ref.ErrorMessage
import app.payment2.FormatMoneyAction
import app.payment2.FormatPaymentMethodAction
import app.payment4.Money
import paymentmapping.toDomain
import ridemodel.RideFilterType
import ridemodel.RideState
import ridestrings.Strings

/**
 * A [RideBookingFormatter] is responsible for domain to presentation and formatting.
 *
 * @property timeFormatter           A [DateFormatter] instance for formatting ride dates.
 * @property addressFormatter        An [AddressFormatter] instance for formatting an address
 * @property formatPaymentMethodAction  A [FormatPaymentMethodAction] instance for formatting a payment method
 * @property formatMoneyAction        A [FormatMoneyAction] instance for formatting a money value
 */
class RideBookingFormatter(
    private val timeFormatter: DateFormatter,
    private val addressFormatter: AddressFormatter,
    private val formatPaymentMethodAction: FormatPaymentMethodAction,
    private val formatMoneyAction: FormatMoneyAction,
) : RideMapper {

    /**
     * Operator cancellation is checked first, so a booking that is both cancelled by the operator
     * and in state CANCELLED gets the operator-specific label; null means the item shows no
     * cancellation label.
     */
    private fun cancelledStatus(rideBooking: RideBooking): ErrorMessage? {
        if (rideBooking.isCancelledByOperator) {
            return ErrorMessage.of(Strings.past_ride_cancelled_by_operator)
        }

        if (rideBooking.state == RideState.CANCELLED) {
            return ErrorMessage.of(Strings.past_ride_title_cancelled)
        }

        return null
    }

    /**
     * Wraps the minor units and currency code into Money, and marks the amount as estimated only
     * when the price type is ESTIMATE; the nullable result of format is passed through unchanged.
     */
    private fun formatFare(
        moneyAction: FormatMoneyAction,
        minorUnits: Int,
        currencyCode: String,
        priceType: ApiFareResponse.BookingPriceType,
    ): ErrorMessage? {
        return moneyAction.format(
            amount = Money(minorUnits, currencyCode),
            isEstimated = priceType == ApiFareResponse.BookingPriceType.ESTIMATE,
        )
    }

    private fun formatRideDateTime(rideBooking: RideBooking): ErrorMessage {
        // Elvis chain: the first origin display time, else the first destination time, else the
        // run block returns EMPTY from the whole function, because run is inline and allows a
        // non-local return.
        val time = rideBooking.origin.displayTimes.firstOrNull()
            ?: rideBooking.destination.displayTimes.firstOrNull()
            ?: run {
                logMissingRideTime(rideBooking)
                // Returning an empty message for inconsistent data.
                return ErrorMessage.EMPTY
            }

        // The instant is formatted in the booking's own time zone, so the shown day and time
        // follow the ride's location rather than the device.
        return ErrorMessage.ofText(
            timeFormatter.formatInstant(
                time,
                rideBooking.timeZone.toZoneId(),
                DateFormat2.DAY_SHORT_TIME,
            ).toString(),
        )
    }

    /**
     * Builds the series summary from three formatted parts: the first date from the first display
     * time, the last date from the latest entry in dates, and the time of day from that same first
     * display time.
     */
    private fun formatEldeZoDates(eldeZo: EldeZoBooking): ErrorMessage {
        val time = eldeZo.origin.displayTimes.firstOrNull()
            ?: eldeZo.destination.displayTimes.firstOrNull()
            ?: run {
                logMissingEldeZoTime(eldeZo)
                return ErrorMessage.EMPTY
            }

        val eldeZoFirstRideDate = timeFormatter.formatInstant(
            time,
            eldeZo.timeZone.toZoneId(),
            DateFormat2.DAY_MONTH,
        ).toString()

        // The last date comes from the largest value in dates and goes through formatDate rather
        // than formatInstant, unlike the first date.
        val eldeZoLastRideDate = timeFormatter.formatDate(
            eldeZo.dates.max(),
            eldeZo.timeZone.toZoneId(),
            DateFormat2.DAY_MONTH,
        ).toString()

        // The arguments fill the ride_series_dates template in this order: first date, last date,
        // then time.
        return ErrorMessage.of(
            Strings.ride_series_dates,
            eldeZoFirstRideDate,
            eldeZoLastRideDate,
            timeFormatter.formatInstant(
                time,
                eldeZo.timeZone.toZoneId(),
                DateFormat2.TIME,
            ).toString(),
        )
    }

    /**
     * Each fare variant maps to a status: None gives null, NotCharged and CustomMessage give fixed
     * error-code messages, Calculated gives the formatted amount, and Charged combines the amount
     * with the payment method text.
     */
    private fun formatRideStatus(rideBooking: RideBooking): ErrorMessage? {
        return when (val fare = rideBooking.fare) {
            ApiRideFare.None -> null

            ApiRideFare.NotCharged -> ErrorMessage.of(ErrorCode.noFare)
            ApiRideFare.CustomMessage -> ErrorMessage.of(ErrorCode.unknownFare)
            is ApiRideFare.Calculated -> {
                formatFare(
                    moneyAction = formatMoneyAction,
                    minorUnits = fare.minorUnits,
                    currencyCode = fare.currencyCode,
                    priceType = fare.priceType,
                )
            }

            is ApiRideFare.Charged -> {
                val amount = formatFare(
                    moneyAction = formatMoneyAction,
                    minorUnits = fare.minorUnits,
                    currencyCode = fare.currencyCode,
                    priceType = fare.priceType,
                )

                val paymentMethodDomain = fare.paymentMethod.toDomain()
                val paymentMethod = paymentMethodDomain?.let { formatPaymentMethodAction.format(it) }.orEmpty()
                ErrorMessage.of(ErrorCode.fareWithPaymentMethod, amount, paymentMethod)
            }
        }
    }

    private fun formatRideCount(eldeZo: EldeZoBooking): ErrorMessage {
        // The count is the size of dates plus one; for example, three entries in dates give a
        // count of 4.
        return ErrorMessage.of(Strings.ride_series_ride_count, eldeZo.dates.count() + 1)
    }

    /**
     * Uses the same time lookup and fallback as formatRideDateTime but formats with MONTH_YEAR.
     */
    private fun formatRideMonthYear(rideBooking: RideBooking): ErrorMessage {
        val time = rideBooking.origin.displayTimes.firstOrNull()
            ?: rideBooking.destination.displayTimes.firstOrNull()
            ?: run {
                logMissingRideTime(rideBooking)
                // Returning an empty message for inconsistent data.
                return ErrorMessage.EMPTY
            }

        return ErrorMessage.ofText(
            timeFormatter.formatInstant(
                time,
                rideBooking.timeZone.toZoneId(),
                DateFormat2.MONTH_YEAR,
            ).toString(),
        )
    }

    private fun logMissingRideTime(rideBooking: RideBooking) {
        // The level check means the long message string is built only when WARN is enabled.
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(
                rideBooking,
                "Origin time as well as destination time is empty for ride booking." +
                    "id=${rideBooking.id} " +
                    "state=${rideBooking.state}, " +
                    "origin=${rideBooking.origin}, " +
                    "destination=${rideBooking.destination}",
                null,
            )
        }
    }

    private fun logMissingEldeZoTime(eldeZo: EldeZoBooking) {
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(
                eldeZo,
                "Origin time as well as destination time is empty for ride series booking." +
                    "id=${eldeZo.id} " +
                    "origin=${eldeZo.origin}, " +
                    "destination=${eldeZo.destination}",
                null,
            )
        }
    }

    /**
     * A missing display time does not stop the item from being created; only its dates field
     * becomes EMPTY.
     */
    override fun createRideState(eldeZoBooking: EldeZoBooking): RideListItems.EldeZoItem {
        val eldeZoItem = RideListItems.EldeZoItem(
            id = eldeZoBooking.id,
            dates = formatEldeZoDates(eldeZoBooking),
            pickupAddress = addressFormatter.format(eldeZoBooking.origin),
            destinationAddress = addressFormatter.format(eldeZoBooking.destination),
            rideCount = formatRideCount(eldeZoBooking),
            tags = eldeZoBooking.tags,
        )
        return eldeZoItem
    }

    override fun createRideEffect(
        rideBooking: RideBooking,
        rideFilterType: RideFilterType,
    ): RideListItems.RideBookingItem {
        // PAST and ACTIVE share one mapping. FAILED_PAYMENTS throws an IllegalStateException
        // through error(), so callers must not pass that filter type here.
        return when (rideFilterType) {
            RideFilterType.PAST,
            RideFilterType.ACTIVE,
            -> {
                RideListItems.RideBookingItem(
                    id = rideBooking.id,
                    tags = rideBooking.tags,
                    dateTime = formatRideDateTime(rideBooking),
                    pickupAddress = addressFormatter.format(rideBooking.origin),
                    destinationAddress = addressFormatter.format(rideBooking.destination),
                    status = formatRideStatus(rideBooking),
                    showReceipt = rideBooking.cancellation != null,
                    monthYear = formatRideMonthYear(rideBooking),
                    cancelledStatus = cancelledStatus(rideBooking),
                )
            }

            RideFilterType.FAILED_PAYMENTS -> error("$rideFilterType should not be used here!")
        }
    }
}
