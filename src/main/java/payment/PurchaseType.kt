package payment

/** What is bought, which decides the payment methods offered (app.payment4.PaymentContext). */
typealias PurchaseType = app.payment4.PaymentContext
