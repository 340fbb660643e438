package selvatec.form

/** Loads what the payment account form starts with (the user and the countries). */
typealias GetNotificationsAction = ApiLookup
