package app.stripe

import result.Result2

/** Configures Stripe once for the app (publishable key and the operator's Stripe account) before a card is added. */
interface Initializer {
    suspend fun initialize(): Result2<Unit, PaymentSelection>
}

/** Why Stripe could not be initialised; only [GenericFailure] is shown to the user as an error. */
sealed class PaymentSelection {
    data object Pending : PaymentSelection()
    data object Inactive : PaymentSelection()
    data object Unknown : PaymentSelection()
    data object GenericFailure : PaymentSelection()
}
