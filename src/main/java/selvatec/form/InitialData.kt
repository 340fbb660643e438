/*
 * Carries user profile fields plus the country list and preselected country, as built by
 * InitialDataLoader.
 */
package selvatec.form

import app.registration2.CountryInfo

data class InitialData(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val email: String,
    val countries: List<CountryInfo>,
    val initialCountry: CountryInfo,
)
