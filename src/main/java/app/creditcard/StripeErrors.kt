package app.creditcard

import errors.ErrorCode
import text.ref.ErrorMessage

/** The message shown when Stripe's result for a card can't be used (no result, not succeeded, no payment method). */
internal fun unknownStripeError(): ErrorMessage = ErrorMessage.fromCode(ErrorCode.UNKNOWN)
