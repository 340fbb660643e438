/*
 * Creates the persisted flag recording whether onboarding was shown, stored in the given
 * SharedPreferences under the key didShowOnboarding.
 */
package onboarding

import android.content.SharedPreferences
import app.di2.AuthViewModelState
import app.prefs.PersistedValue
import app.prefs.PersistedValues

class OnboardingFlagProvider {
    // Defaults to "shown" when a user session already exists.
    fun createDidShowOnboardingFlag(
        sharedPreferences: SharedPreferences,
        userAuthRepository: AuthViewModelState,
    ): PersistedValue<Boolean> =
        PersistedValues.booleanValue(
            sharedPreferences,
            "didShowOnboarding",
            userAuthRepository.getSession() != null,
        )
}
