/*
 * Loads what the form starts with: first the user profile, then, only if that succeeds, the
 * country list, and combines both with a country built from the given code into one InitialData.
 * Profile failures are logged by kind and collapsed into ActionOutcome.DefaultErrorOutcome, so
 * callers cannot tell them apart.
 */
package selvatec.form

import app.registration2.CountryInfo
import app.user.GetUserProfileAction
import logging.Logger
import app.connectivity.ActionOutcome
import result.Result2
import kotlinx.coroutines.rx3.await

internal class InitialDataLoader(
    private val getCountriesAction: CountryListAction,
    private val getUserProfileAction: GetUserProfileAction,
) : GetNotificationsAction {

    override suspend fun fetch(initialCountryCode: String): Result2<InitialData, ActionOutcome> {
        return when (val userProfileResult = getUserProfileAction()) {
            is Result2.ApiFailure -> {
                // Every failure kind yields the same default outcome; only the log text differs.
                when (userProfileResult.error) {
                    GetUserProfileAction.Failure.Error -> {
                        Logger.e(this, "Failed to load data", null)
                    }
                    GetUserProfileAction.Failure.Interrupted -> {
                        // Interruption is logged only as a warning, unlike the other failure
                        // kinds.
                        Logger.w(this, "Failed to load data: Interrupted", null)
                    }
                    else -> Logger.e(this, "Failed to load data: ${userProfileResult.error}", null)
                }
                Result2.ApiFailure(ActionOutcome.DefaultErrorOutcome)
            }
            is Result2.ApiSuccess -> {
                // await suspends until the Single emits; if it errors, the exception propagates
                // out of fetch instead of becoming an ApiFailure.
                val countries = getCountriesAction().await()
                // Null first and last names become empty strings, and each country is copied into
                // the app.registration2.CountryInfo type. The initial country comes from
                // fromCountryCode, which throws on an ill-formed code.
                Result2.ApiSuccess(
                    InitialData(
                        firstName = userProfileResult.data.firstName.orEmpty(),
                        lastName = userProfileResult.data.lastName.orEmpty(),
                        phoneNumber = userProfileResult.data.phoneNumber,
                        email = userProfileResult.data.emailAddress,
                        countries = countries.map { CountryInfo(it.countryCode, it.displayCountry) },
                        initialCountry = fromCountryCode(initialCountryCode),
                    )
                )
            }
        }
    }
}
