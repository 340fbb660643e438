package app.login

/**
 * Formats a typed phone number for the backend; PhoneNumberFormatter implements it.
 */
interface GetDefaultProviderNotificationsAction {
    fun formatPhoneNumber(phoneNumber: String, countryIso: String): String?
}
