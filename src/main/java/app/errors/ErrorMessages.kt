package app.errors

/** The default error text (app/creditcard/PaymentConfigHolder): the common unknown-error message. */
object ErrorMessages {
    @JvmField val DEFAULT: Int = errors.ErrorCode.UNKNOWN
}
