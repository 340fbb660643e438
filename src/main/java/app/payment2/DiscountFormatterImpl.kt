/*
 * Turns personal discount responses into pairs of display messages for a discount list. The first
 * entry is a headline built from the discount title, and the second is a detail line with the
 * expiry date and/or the discount value. The two public format methods differ only in which
 * channels they keep; both then send each entry through toDiscountPair, which branches on the
 * validity kind and uses joinLines and value to build the detail line. When a validity kind lacks
 * a field it needs, the entry is logged and falls back to the plain title with the value alone.
 */
package app.payment2

import app.common.navigation.NullableZip
import app.format.DateFormatter
import app.format.DateFormatter.DateFormat2.DATE_MEDIUM
import app.format.TimeSource
import app.payment4.Money
import app.resources.Strings
import text.ref.ErrorMessage
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.DiscountType.ABSOLUTE
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.DiscountType.FIXED_PER_PASSENGER
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.DiscountType.FIXED_PER_RIDE
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.DiscountType.RELATIVE
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.Channel.PROMOTION as OPERATOR_ASSIGNED
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.Channel.PURCHASE as PURCHASED
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.Channel.REFERRAL
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.Validity
import logging.Logger

/**
 * Dates are formatted in the zone that timeProvider reports at call time, and money amounts go
 * through formatMoneyAction.
 */
internal class DiscountFormatterImpl(
    private val timeFormatter: DateFormatter,
    private val timeProvider: TimeSource,
    private val formatMoneyAction: FormatMoneyAction
) : LanroDexFormatter {

    /**
     * Keeps only discounts from the purchase and referral channels, in input order; an empty input
     * gives an empty list.
     */
    override fun formatLanroDex(
        discounts: List<ApiPersonalDiscountResponse>
    ): List<Pair<ErrorMessage?, ErrorMessage?>> =
        if (discounts.isEmpty()) {
            emptyList()
        } else {
            discounts
                .filter { it.channel == PURCHASED || it.channel == REFERRAL }
                .map {
                    it.toDiscountPair()
                }
        }

    /**
     * OPERATOR_ASSIGNED is the import alias for Channel.PROMOTION, so only promotion-channel
     * discounts reach this list.
     */
    override fun formatOperatorDiscounts(
        discounts: List<ApiPersonalDiscountResponse>
    ): List<Pair<ErrorMessage?, ErrorMessage?>> =
        discounts
            .filter { it.channel == OPERATOR_ASSIGNED }
            .map { it.toDiscountPair() }

    /**
     * Each branch logs instead of throwing when required fields are missing, so a malformed entry
     * still renders as title plus value.
     */
    private fun ApiPersonalDiscountResponse.toDiscountPair(): Pair<ErrorMessage?, ErrorMessage?> = when (validity) {
        Validity.TIME -> {
            if (validUntil == null) {
                Logger.e(this) { "Backend sends us `validUntil` null, but it is required for an TIME based discount" }
            }

            // With a date present, the headline uses the valid-until string, and the detail line
            // puts the formatted date above the value.
            validUntil?.let {
                ErrorMessage.fromResource(
                    Strings.payment_discount_list_entry_valid_until,
                    title
                ) to joinLines(
                    ErrorMessage.fromResource(
                        Strings.payment_discount_list_entry_value_validity,
                        timeFormatter.formatInstant(it, timeProvider.zone(), DATE_MEDIUM)
                    ),
                    value()
                )
            } ?: (ErrorMessage.fromText(title) to value())
        }

        Validity.USAGE -> {
            if (usages == null || maximumUsages == null) {
                Logger.e(this) {
                    "Backend sends us `usages` or `maximumUsages` as null, but it is required for " +
                        "an USAGE based discount"
                }
            }

            // The remaining count is maximumUsages minus usages: for example, 5 allowed and 2 used
            // puts 3 in the headline.
            NullableZip.zip2(usages, maximumUsages) { usages, maximumUsages ->
                ErrorMessage.fromResource(
                    Strings.payment_discount_list_entry_remaining_usages,
                    title,
                    maximumUsages - usages
                ) to value()
            } ?: (ErrorMessage.fromText(title) to value())
        }

        Validity.USAGE_AND_TIME -> {
            if (validUntil == null || usages == null || maximumUsages == null) {
                Logger.e(this) {
                    "Backend sends us `validUntil`, `usages` or `maximumUsages` null, but it is required " +
                        "for an USAGE_AND_TIME based discount"
                }
            }

            // The headline shows remaining usages, computed the same way as in USAGE, while the
            // date appears only in the detail line.
            NullableZip.zip3(validUntil, usages, maximumUsages) { validUntil, usages, maximumUsages ->
                ErrorMessage.fromResource(
                    Strings.payment_discount_list_entry_valid_until_remaining_usages,
                    title,
                    maximumUsages - usages
                ) to joinLines(
                    ErrorMessage.fromResource(
                        Strings.payment_discount_list_entry_value_validity,
                        timeFormatter.formatInstant(validUntil, timeProvider.zone(), DATE_MEDIUM)
                    ),
                    value()
                )
            } ?: (ErrorMessage.fromText(title) to value())
        }

        Validity.UNSUPPORTED -> {
            Logger.e(this) { "Unknown validity type '$validity' for discount: $title" }
            ErrorMessage.fromText(title) to value()
        }
    }

    /**
     * Combines the date line and the value line into one message. If both are null the result is
     * null, and if one is null the other is returned unchanged. Otherwise they are joined with a
     * newline, date first.
     */
    private fun joinLines(
        validUntil: ErrorMessage?,
        value: ErrorMessage?
    ): ErrorMessage? =
        when {
            validUntil == null && value == null -> null
            validUntil == null -> value
            value == null -> validUntil
            else -> ErrorMessage.fromText("%s\n%s", validUntil, value)
        }

    /**
     * Returns null when the field matching discountType is absent or the type is unsupported;
     * joinLines then leaves the value out of the detail line.
     */
    private fun ApiPersonalDiscountResponse.value() = when (discountType) {
        ABSOLUTE -> absoluteDiscount?.let {
            ErrorMessage.fromResource(
                Strings.payment_discount_list_entry_value_absolute,
                formatMoneyAction.format(Money(it.amount, it.currency))
            )
        }

        RELATIVE -> relativeDiscount?.let {
            ErrorMessage.fromResource(Strings.payment_discount_list_entry_value_relative, it.toInt())
        }
        FIXED_PER_PASSENGER ->
            fixedPricePerPassenger?.let {
                ErrorMessage.fromResource(
                    Strings.payment_discount_list_entry_value_fixed_per_passenger,
                    formatMoneyAction.format(Money(it.amount, it.currency))
                )
            }

        FIXED_PER_RIDE -> fixedPricePerRide?.let {
            ErrorMessage.fromResource(
                Strings.payment_discount_list_entry_value_fixed_per_ride,
                formatMoneyAction.format(Money(it.amount, it.currency))
            )
        }

        ApiPersonalDiscountResponse.DiscountType.UNSUPPORTED -> null
    }
}
