/*
 * Wraps the given SharedPreferences as a persisted Boolean under the key didShowReferralPrompt,
 * with false as its default.
 */
package app.di

import android.content.SharedPreferences
import app.prefs.PersistedValue
import app.prefs.PersistedValues

class ReferralPromptStore {

    fun provideReferralPromptStore(
        sharedPreferences: SharedPreferences,
    ): PersistedValue<Boolean> = PersistedValues.create(
        preferences = sharedPreferences,
        key = "didShowReferralPrompt",
        default = false,
    )
}
