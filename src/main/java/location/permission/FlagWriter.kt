/*
 * Sets a shared-preferences flag to true under the given key; apply() commits in the background
 * without blocking the caller.
 */
package location.permission

import android.content.SharedPreferences

internal class FlagWriter(
    private val sharedPreferences: SharedPreferences,
    private val key: String
) : GetUserNotificationsAction {

    override suspend operator fun invoke() {
        with(sharedPreferences.edit()) {
            putBoolean(key, true)
            apply()
        }
    }
}
