package app.account

/** Builds the payment account screen's view model for where the account leads. */
typealias AccountViewModelFactory = app.payment.selvatec.AccountViewModelFactory
