package app.stripe

/** Why a Stripe step failed: Stripe could not be used, or it refused the entered bank details. */
sealed class StripeError {
    data object Unavailable : StripeError()
    data object InvalidBankAccountIban : StripeError()
    data object InvalidEmail : StripeError()
    data object InvalidOwnerName : StripeError()
}
