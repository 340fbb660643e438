/*
 * Gives the country code reported by the SIM, or the configured isoCode when the SIM reports a
 * blank one. The lookup runs once, on the first request, and the result is then cached.
 */
package app.login

import android.content.Context
import android.telephony.TelephonyManager

import java.util.Locale

public class CountryCodeProvider(
    private val context: Context,
    private val isoCode: String,
) {
    private val countryCodeLazy = lazy { resolveSimCountry() }
    private val countryCodeValue: String get() = countryCodeLazy.value

    public fun getCountryCode(): String {
        return countryCodeValue
    }

    private fun resolveSimCountry(): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Uppercasing with Locale.ROOT keeps the result the same whatever the device language, so
        // "de" becomes "DE".
        return (telephonyManager.simCountryIso.takeIf { it.isNotBlank() } ?: isoCode)
            .uppercase(Locale.ROOT)
    }
}
