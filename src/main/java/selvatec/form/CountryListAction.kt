/*
 * Declares a single-call source of country codes with display names, delivered as an RxJava
 * Single.
 */
package selvatec.form

import io.reactivex.rxjava3.core.Single

fun interface CountryListAction {
    operator fun invoke(): Single<List<CountryInfo>>

    data class CountryInfo(
        val countryCode: String,
        val displayCountry: String,
    )
}
