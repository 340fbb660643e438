package app.payment2

import app.payment4.Money
import text.ref.ErrorMessage

/**
 * Formats an amount of money for display in the user's locale; with `withErrorCode` the amount is
 * marked as approximate (ErrorCode.amountTemplate).
 */
interface FormatMoneyAction {
    operator fun invoke(money: Money, withErrorCode: Boolean): ErrorMessage

    fun format(money: Money, withErrorCode: Boolean = false): ErrorMessage = invoke(money, withErrorCode)
}
