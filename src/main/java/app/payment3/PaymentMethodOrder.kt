package app.payment3

import app.payment4.PaymentMethod

// Lower ranks are preferred when no saved payment method matches.
fun PaymentMethod.typeRank(): Int =
    when (this) {
        is PaymentMethod.Card -> 0
        is PaymentMethod.SepaDebit -> 1
        is PaymentMethod.Paypal -> 2
        // These objects carry no id, so each rank stands for the single value of its kind.
        PaymentMethod.Cash -> 3
        PaymentMethod.ServiceCredits -> 4
        PaymentMethod.InVehicle -> 5
    }
