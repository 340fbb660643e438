/*
 * Turns a PaymentMethod into display text, returned as an ErrorMessage. Its content comes either
 * from the method's title or from a string resource. Cards use the title unless DETAILED mode is
 * asked for. In that case formatDetailed splits the title into two parts and adds the expiry as
 * two-digit month and year.
 */
package app.payment2

import app.payment2.FormatPaymentMethodAction.DisplayMode
import app.payment4.PaymentMethod
import labels.CardLabels
import errors.ErrorCode
import text.ref.ErrorMessage

class PaymentMethodFormatter : FormatPaymentMethodAction {

    /**
     * SEPA and PayPal are matched by type and show their title. ServiceCredits, Cash and InVehicle
     * are matched by equality and show fixed resources. Any other value throws
     * NoWhenBranchMatchedException.
     */
    override fun render(paymentMethod: PaymentMethod, formatStyle: DisplayMode): ErrorMessage =
        when {
            paymentMethod is PaymentMethod.SepaDebit -> ErrorMessage.fromText(paymentMethod.title)
            paymentMethod is PaymentMethod.Paypal -> ErrorMessage.fromText(paymentMethod.title)
            paymentMethod == PaymentMethod.ServiceCredits -> ErrorMessage.fromResource(ErrorCode.serviceCredits)
            paymentMethod == PaymentMethod.Cash -> ErrorMessage.fromResource(ErrorCode.cash)
            paymentMethod == PaymentMethod.InVehicle -> ErrorMessage.fromResource(ErrorCode.inVehicle)
            paymentMethod is PaymentMethod.Card -> {
                if (formatStyle == DisplayMode.DETAILED) {
                    formatDetailed(paymentMethod)
                } else {
                    ErrorMessage.fromText(paymentMethod.title)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }

    private fun formatDetailed(paymentMethod: PaymentMethod.Card): ErrorMessage {
        // Example: "Visa (*1234)" becomes "Visa *1234" and then splits into "Visa " and "1234",
        // giving the two trimmed arguments "Visa" and "1234".
        val cleanedTitle = paymentMethod.title.replace("(", "").replace(")", "")
        val title = cleanedTitle.split("*")
        return ErrorMessage.fromResource(
            CardLabels.detailed,
            title[0].trim(),
            if (title.size > 1) title[1].trim() else "",
            paymentMethod.expiration.monthValue.padTwoDigits(),
            (paymentMethod.expiration.year % 100).padTwoDigits(),
        )
    }

    /**
     * Example: 7 becomes "07", and 12 stays "12".
     */
    private fun Int.padTwoDigits(): String = if (this < 10) "0$this" else toString()
}
