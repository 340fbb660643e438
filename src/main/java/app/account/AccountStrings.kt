package app.account

/** The payment account screen's texts. */
typealias AccountStrings = selvatec.AccountStrings
