/*
 * Formats a Money amount as localized currency text wrapped in an ErrorMessage. The minor-unit
 * amount is divided by the divisor registered for its currency code, then printed with a
 * NumberFormat for the given locale and currency.
 */
package app.payment2

import app.payment4.Money
import text.ref.ErrorMessage
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import errors.ErrorCode

class MoneyFormatter internal constructor(
    private val locale: Locale,
) : FormatMoneyAction {

    /**
     * A currency code missing from the map throws here; for example, with a divisor of 100, 1234
     * minor units becomes 12.34.
     */
    private fun Money.toMajorUnits(): Double = currencyCode
        .let(CurrencyMinorUnits.minorUnitsByCurrency::get)
        ?.let { minorUnit ->
            minorUnits.toDouble() / minorUnit
        } ?: throw IllegalArgumentException("Unsupported currency: $currencyCode")

    @Suppress("MagicNumber")
    private fun getCurrencyFormat(currencyCode: String): NumberFormat {
        val currency = Currency.getInstance(currencyCode)
        val format = NumberFormat.getCurrencyInstance(locale)
        format.currency = currency
        format.minimumFractionDigits = currency.defaultFractionDigits
        return format
    }

    override fun invoke(
        money: Money,
        withErrorCode: Boolean,
    ): ErrorMessage {
        val majorUnits = money.toMajorUnits()
        val text = getCurrencyFormat(money.currencyCode).format(majorUnits)
        // withErrorCode puts the formatted text into the amount template resource instead of using
        // the text as it is.
        return if (withErrorCode) {
            ErrorMessage.fromResource(ErrorCode.amountTemplate, text)
        } else {
            ErrorMessage.fromText(text)
        }
    }
}
