/*
 * Supplies every ISO two-letter country code known to the JDK, each paired with its name in the
 * default locale.
 */
package selvatec.form

import io.reactivex.rxjava3.core.Single
import java.util.Locale

class CountryListProvider : CountryListAction {

    override fun invoke(): Single<List<CountryListAction.CountryInfo>> {
        // The code array is read when invoke is called, not on subscription, because Single.just
        // takes a value that is already computed.
        return Single
            .just(Locale.getISOCountries())
            .map(::toCountryInfoList)
    }

    private fun toCountryInfoList(rawData: Array<String>): List<CountryListAction.CountryInfo> {
        return rawData.map { countryCode ->
            CountryListAction.CountryInfo(
                countryCode = countryCode,
                displayCountry = Locale("", countryCode).displayCountry,
            )
        }
    }
}
