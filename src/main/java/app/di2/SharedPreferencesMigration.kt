/*
 * Moves the stored session once from the common preferences to the user auth preferences, guarded
 * by a persisted migrated flag.
 */
package app.di2

import app.prefs.PersistedValue

class SharedPreferencesMigration(
    private val migrated: PersistedValue<Boolean>,
    private val commonAccessToken: PersistedValue<String?>,
    private val commonUserId: PersistedValue<String?>,
    private val userAuthAccessToken: PersistedValue<String?>,
    private val userAuthUserId: PersistedValue<String?>
) {

  fun migrate() {
    if (migrated.value) {
      return
    }
    val commonUserAuth = UserAuthStore2(
        commonAccessToken, commonUserId
    )
    // The session reads as non-null only when both the token and the user id exist. Otherwise null
    // is written, which clears both target values.
    UserAuthStore2(
        userAuthAccessToken, userAuthUserId
    ).session = commonUserAuth.session

    // Removes the token and the user id from the common preferences.
    commonUserAuth.session = null

    migrated.value = true
  }
}
