/*
 * Normalizes a phone number to E.164 with libphonenumber, reading it relative to the given
 * country, and returns null when it cannot be parsed or is invalid.
 */
package app.login

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberFormatter : GetDefaultProviderNotificationsAction {

    override fun formatPhoneNumber(phoneNumber: String, countryIso: String): String? {
        val formatter = PhoneNumberUtil.getInstance()
        return try {
            // countryIso acts as the default region for numbers written without an international
            // prefix.
            val parsedValue = formatter.parse(phoneNumber, countryIso)
            if (formatter.isValidNumber(parsedValue)) {
                formatter.format(parsedValue, PhoneNumberUtil.PhoneNumberFormat.E164)
            } else {
                null
            }
        } catch (e: NumberParseException) {
            null
        }
    }
}
