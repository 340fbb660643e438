package actions

// The PayPal screen's view model (app/paypal/PaypalViewModel) names its four steps by what they do; they are
// the payment part's PayPal interfaces.
typealias CreatePaypalClientTokenAction = app.payment2.PaypalCheckout
typealias StartPaypalFlowAction = app.payment2.PaypalAuthorizer
typealias TryCompletePaypalFlowAction = app.payment2.PaypalSecureElementProvider
typealias AddPaypalPaymentMethodAction = app.payment2.PaypalGateway

// The PayPal list's view model names the payment part's look-up of the screen that adds a method so.
typealias GetAddPaymentMethodScreenAction = app.payment2.GetAddPaymentMethodScreenAction
