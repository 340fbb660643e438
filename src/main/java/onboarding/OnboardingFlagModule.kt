package onboarding

import android.content.SharedPreferences
import app.di2.AuthViewModelState
import app.prefs.PersistedValue

/** The start-up graph's (app.di6.AppComponent) provider of the onboarding flag: the flag [OnboardingFlagProvider] builds. */
object OnboardingFlagModule {
    @JvmStatic
    fun createDidShowOnboardingFlag(
        provider: OnboardingFlagProvider,
        sharedPreferences: SharedPreferences,
        userAuthRepository: AuthViewModelState,
    ): PersistedValue<Boolean> = provider.createDidShowOnboardingFlag(sharedPreferences, userAuthRepository)
}
