package payment

/** Buys a personal discount valid from a given instant (the payment component's PersonalDiscountPurchase). */
typealias PersonalDiscountUseCase = app.payment2.TimedPaymentRequest
