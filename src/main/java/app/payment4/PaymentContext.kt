package app.payment4

/** What a payment is for; the operator names the payment method types it takes for each. */
enum class PaymentContext {
    RIDE,
    TIP,
    SERVICE_CREDITS,
    PERSONAL_DISCOUNT,
    FAILED_PAYMENTS,
    TICKETING_PRODUCT,
}
