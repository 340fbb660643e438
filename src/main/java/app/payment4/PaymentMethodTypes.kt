package app.payment4

/** The payment methods that need no stored record on the server. */
object PaymentMethodTypes {
    fun defaultMethods(): List<PaymentMethod> =
        listOf(PaymentMethod.Cash, PaymentMethod.InVehicle, PaymentMethod.ServiceCredits)
}
