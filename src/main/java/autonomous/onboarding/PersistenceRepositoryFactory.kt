/*
 * Creates a repository backed by a boolean shared preference under a fixed key. It defaults to
 * false, so the onboarding counts as unseen until marked.
 */
package autonomous.onboarding

import android.content.SharedPreferences
import app.prefs.booleanPreference

internal class PersistenceRepositoryFactory {
    fun createRepository(sharedPreferences: SharedPreferences): PersistenceRepository =
        SharedPreferencesPersistenceRepository(
            sharedPreferences.booleanPreference(
                SEEN_PREFERENCE,
                false
            )
        )

    private companion object {
        // Renaming this key would read existing installs as unseen.
        private const val SEEN_PREFERENCE = "is_autonomous_onboarding_seen"
    }
}
