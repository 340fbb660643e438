/*
 * Stores a nullable String under one key. An unset key reads as null, and writing null through
 * putString removes the key.
 */
package app.prefs

import android.content.SharedPreferences

internal class StringPreference(
    private val preferences: SharedPreferences,
    private val key: String,
) : PersistedValue<String?> {
    override var value: String?
        get() = preferences.getString(key, null)
        set(value) = saveString(value)

    fun saveString(value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
