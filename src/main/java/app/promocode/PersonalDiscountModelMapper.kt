/*
 * Turns a personal discount from the API into a RedeemedPromoCode, picking a title, a description
 * and a flag according to the discount's validity kind. map sends each validity kind to its own
 * builder, and each builder returns a Triple of title, optional description and flag. When fields
 * that a kind needs are missing, the builder logs an error when ERROR logging is on, and it also
 * logs for an unknown validity kind. In those cases it falls back to the raw title with the value
 * text and flag true. discountValueText builds the amount line, and combineTexts stacks it under a
 * 'valid until' line for time-bound kinds.
 */
package app.promocode

import app.common.navigation.NullableZip
import app.format.DateFormatter
import app.format.DateFormatter.DateFormat2
import app.format.TimeSource
import app.payment2.FormatMoneyAction
import app.payment4.Money
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.DiscountType
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse.Validity
import errors.ErrorCode
import logging.LogLevel
import logging.Logger
import text.ref.ErrorMessage
import promocode.RedeemedPromoCode

/**
 * Dates are formatted with the zone read from timeProvider each time a discount is mapped, so they
 * follow the zone current at mapping time rather than at construction.
 */
class PersonalDiscountModelMapper(
    private val timeFormatter: DateFormatter,
    private val timeProvider: TimeSource,
    private val formatMoneyAction: FormatMoneyAction,
) : PersonalDiscountMapper {

    /**
     * The url is passed through unchanged. The Triple's third element becomes
     * singleLineDescription: it is true for usage-only discounts and for every fallback, and false
     * whenever a validity date line is built.
     */
    override fun map(
        discount: ApiPersonalDiscountResponse,
        url: String?,
    ): RedeemedPromoCode {
        val (title, subtitle, isActive) = when (discount.validity) {
            Validity.USAGE -> usageBasedValidity(discount)
            Validity.TIME -> timeBasedValidity(discount)
            Validity.USAGE_AND_TIME -> usageAndTimeValidity(discount)
            // The validity value is logged only when ERROR logging is on; the result is the same
            // plain-title fallback the builders use.
            Validity.UNSUPPORTED -> {
                if (Logger.isEnabled(LogLevel.ERROR)) {
                    Logger.log(
                        this,
                        "Unknown validity type '${discount.validity}' for discount: ${discount.title}",
                        null
                    )
                }
                Triple(ErrorMessage.fromText(discount.title), discountValueText(discount), true)
            }
        }

        return RedeemedPromoCode(
            id = discount.id,
            title = title,
            description = subtitle,
            singleLineDescription = isActive,
            url = url
        )
    }

    /**
     * Null only when both sides are null; a single present side is returned as is. When both are
     * present they are joined left first on separate lines, e.g. a 'valid until' line and a '10 %'
     * line become a two-line text.
     */
    private fun combineTexts(
        leftText: ErrorMessage?,
        rightText: ErrorMessage?,
    ): ErrorMessage? = when {
        leftText == null && rightText == null -> null
        leftText == null -> rightText
        rightText != null -> ErrorMessage.fromText(
            string = "%s\n%s",
            args = *arrayOf(leftText, rightText)
        )
        else -> leftText
    }

    /**
     * Reads only the field that matches discountType. If that field is null, or the type is
     * UNSUPPORTED, the result is null and callers show no value line. Money amounts go through
     * formatMoneyAction, while a relative percentage is passed as an Int via toInt.
     */
    private fun discountValueText(discount: ApiPersonalDiscountResponse): ErrorMessage? =
        when (discount.discountType) {
            DiscountType.ABSOLUTE -> discount.absoluteDiscount?.let { money ->
                ErrorMessage.fromResource(
                    ErrorCode.absoluteDiscount,
                    formatMoneyAction.format(Money(money.amount, money.currency))
                )
            }
            DiscountType.RELATIVE -> discount.relativeDiscount?.let { percentage ->
                ErrorMessage.fromResource(ErrorCode.relativeDiscount, percentage.toInt())
            }
            DiscountType.FIXED_PER_PASSENGER -> discount.fixedPricePerPassenger?.let { money ->
                ErrorMessage.fromResource(
                    ErrorCode.fixedPerPassengerDiscount,
                    formatMoneyAction.format(Money(money.amount, money.currency))
                )
            }
            DiscountType.FIXED_PER_RIDE -> discount.fixedPricePerRide?.let { money ->
                ErrorMessage.fromResource(
                    ErrorCode.fixedPerRideDiscount,
                    formatMoneyAction.format(Money(money.amount, money.currency))
                )
            }
            DiscountType.UNSUPPORTED -> null
        }

    /**
     * The null check above only logs; building continues either way. Without a date the result is
     * the plain title with the value text and flag true. With a date it is the timeBasedTitle, a
     * DATE_MEDIUM date line in the current zone stacked over the value text, and flag false.
     */
    private fun timeBasedValidity(discount: ApiPersonalDiscountResponse): Triple<ErrorMessage, ErrorMessage?, Boolean> {
        if (discount.validUntil == null) {
            if (Logger.isEnabled(LogLevel.ERROR)) {
                Logger.log(
                    discount,
                    "Backend sends us `validUntil` null, but it is required for an TIME based discount",
                    null
                )
            }
        }
        // let rebinds validUntil as a local so the null check smart-casts it for formatInstant.
        return discount.validUntil.let { validUntil ->
            if (validUntil == null) Triple(
                ErrorMessage.fromText(discount.title),
                discountValueText(discount),
                true
            ) else Triple(
                ErrorMessage.fromResource(
                    ErrorCode.timeBasedTitle,
                    discount.title
                ),
                combineTexts(
                    ErrorMessage.fromResource(
                        ErrorCode.validUntil,
                        timeFormatter.formatInstant(
                            validUntil,
                            timeProvider.zone(),
                            DateFormat2.DATE_MEDIUM
                        )
                    ),
                    discountValueText(discount)
                ),
                false
            )
        }
    }

    /**
     * ifBothNotNull runs the block only when both counts are present; otherwise the elvis falls
     * back to the plain title. The title gets the remaining uses, maximumUsages minus usages, so 5
     * and 2 give 3. Nothing bounds the difference, so 6 used of 5 gives -1.
     */
    private fun usageBasedValidity(discount: ApiPersonalDiscountResponse): Triple<ErrorMessage, ErrorMessage?, Boolean> {
        if (discount.usages == null || discount.maximumUsages == null) {
            if (Logger.isEnabled(LogLevel.ERROR)) {
                Logger.log(
                    discount,
                    "Backend sends us `usages` or `maximumUsages` as null, but it is required for an USAGE based discount",
                    null
                )
            }
        }
        return NullableZip.ifBothNotNull(
            discount.usages,
            discount.maximumUsages
        ) { usages, maximumUsages ->
            Triple(
                ErrorMessage.fromResource(
                    ErrorCode.usageBasedTitle,
                    discount.title,
                    maximumUsages - usages
                ),
                discountValueText(discount),
                true
            )
        }
            ?: Triple(
                ErrorMessage.fromText(discount.title),
                discountValueText(discount),
                true
            )
    }

    /**
     * All three fields must be present. If any one is null, the whole result falls back to the
     * plain title, so a known date is not shown when a count is missing.
     */
    private fun usageAndTimeValidity(discount: ApiPersonalDiscountResponse): Triple<ErrorMessage, ErrorMessage?, Boolean> {
        if (discount.validUntil == null || discount.usages == null || discount.maximumUsages == null) {
            if (Logger.isEnabled(LogLevel.ERROR)) {
                Logger.log(
                    discount,
                    "Backend sends us `validUntil`, `usages` or `maximumUsages` null, but it is required for an USAGE_AND_TIME based discount",
                    null
                )
            }
        }
        // The title carries remaining uses, computed as in usageBasedValidity, and the description
        // stacks the date line over the value text.
        return NullableZip.ifAllNotNull(
            discount.validUntil,
            discount.usages,
            discount.maximumUsages,
        ) { validUntil, usages, maximumUsages ->
            Triple(
                ErrorMessage.fromResource(
                    ErrorCode.usageAndTimeBasedTitle,
                    discount.title,
                    maximumUsages - usages,
                ),
                combineTexts(
                    ErrorMessage.fromResource(
                        ErrorCode.validUntil,
                        timeFormatter.formatInstant(validUntil, timeProvider.zone(), DateFormat2.DATE_MEDIUM)
                    ),
                    discountValueText(discount)
                ),
                false
            )
        }
            ?: Triple(
                ErrorMessage.fromText(discount.title),
                discountValueText(discount),
                true
            )
    }
}
