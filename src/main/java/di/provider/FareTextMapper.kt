/*
 * Turns a charge state into the fare text shown to the user. No charge and custom message map to
 * fixed resource texts. A charge is formatted as money and, when eldeZo.isEldeZo() holds, wrapped
 * in a further resource text with the formatted amount.
 */
package di.provider

import app.booking.model2.ChargeState
import app.booking.model2.EldeZo
import app.booking.model2.isEldeZo
import di.provider.R.string as StringIds
import app.payment2.FormatMoneyAction
import app.payment4.Money
import com.dormeria.lib.api.v1.models.ApiFareResponse.BookingPriceType
import errors.ErrorCode
import text.ref.ErrorMessage

internal fun ChargeState.toFareText(
    formatMoneyAction: FormatMoneyAction,
    eldeZo: EldeZo,
) =
    when (this) {
        is ChargeState.NoCharge -> ErrorMessage.fromResource(ErrorCode.noChargeFare)
        is ChargeState.Charge -> this.toFareText(formatMoneyAction, eldeZo)
        is ChargeState.CustomMessage -> ErrorMessage.fromResource(ErrorCode.customMessageFare)
    }

private fun ChargeState.Charge.toFareText(
    formatMoneyAction: FormatMoneyAction,
    eldeZo: EldeZo
): ErrorMessage {
    // True only for the ESTIMATE price type; the formatter receives it alongside the amount and
    // currency.
    val price = this.priceType == BookingPriceType.ESTIMATE
    val charge = formatMoneyAction(Money(this.price, this.currency), price)
    // Ride series wrap the formatted fare in their own text
    return if (eldeZo.isEldeZo()) {
        ErrorMessage.fromResource(StringIds.eldeZoFare, charge)
    } else {
        charge
    }
}
