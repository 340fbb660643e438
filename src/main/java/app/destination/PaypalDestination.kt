package app.destination

/** Where a new payment account goes on to: adding PayPal through Braintree. */
typealias PaypalDestination = CreateWithBraintreeDestination
