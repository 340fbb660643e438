package app.payment3

import app.payment4.PaymentMethod

// Key under which the last used payment method is persisted.
fun PaymentMethod.toKey(): String =
    when (this) {
        is PaymentMethod.Card -> this.id
        is PaymentMethod.SepaDebit -> this.id
        is PaymentMethod.Paypal -> this.id
        // Objects without an id use a fixed key; an id-bearing method whose id equals one of these
        // strings would be found in its place.
        PaymentMethod.Cash -> "cash"
        PaymentMethod.InVehicle -> "in_vehicle"
        PaymentMethod.ServiceCredits -> "service_credits"
    }
