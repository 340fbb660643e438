/*
 * Holds a country code with its display name; empty() gives blanks.
 */
package app.registration2

data class CountryInfo(val countryCode: String, val displayCountry: String) {
  companion object {
    fun empty() = CountryInfo("", "")
  }
}
