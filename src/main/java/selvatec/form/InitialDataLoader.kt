package selvatec.form

import app.registration2.CountryInfo
import app.user.GetUserProfileAction
import logging.Logger
import app.connectivity.ActionOutcome
import result.Result2
import rxcoroutines.await

internal class InitialDataLoader(
    private val getCountriesAction: CountryListAction,
    private val getUserProfileAction: GetUserProfileAction,
) : GetNotificationsAction {

    /**
     * The profile is loaded before countries; on a profile failure the country list is never
     * requested.
     */
    override suspend fun loadInitialData(initialCountryCode: String): Result2<InitialData, ActionOutcome> {
        return when (val userProfileResult = getUserProfileAction()) {
            is Result2.Error -> {
                // Both failure kinds yield the same default outcome; only the log level differs.
                when (userProfileResult.data) {
                    GetUserProfileAction.Failure.Error -> {
                        Logger.e(this, "Failed to load data")
                    }
                    GetUserProfileAction.Failure.Interrupted -> {
                        Logger.w(this, "Failed to load data: Interrupted")
                    }
                }
                Result2.Error(ActionOutcome.DefaultErrorOutcome)
            }
            is Result2.Success -> {
                // Suspends until the Rx country list emits; an error there propagates as an
                // exception, not a Result2.Error.
                val countries = getCountriesAction().await()
                // Missing names become empty strings so the form fields start blank rather than
                // null.
                Result2.Success(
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
