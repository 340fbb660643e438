/*
 * Builds a CountryInfo from a region code, naming the country in the default locale's language.
 */
package selvatec.form

import app.registration2.CountryInfo
import java.util.Locale

fun fromCountryCode(countryCode: String): CountryInfo {
    return buildCountryInfo(countryCode)
}

private fun buildCountryInfo(countryCode: String): CountryInfo {
    // Locale.Builder validates the region, so an ill-formed code throws IllformedLocaleException
    // here.
    val countryName = Locale.Builder().setRegion(countryCode).build().displayCountry
    return CountryInfo(
        countryCode = countryCode,
        displayCountry = countryName,
    )
}
