/*
 * Stores a Boolean under one SharedPreferences key. When defaultValue is null, reading before any
 * write throws IllegalArgumentException instead of returning false.
 */
package app.prefs

import android.content.SharedPreferences

internal class BooleanPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean?
) : PersistedValue<Boolean> {
    override var value: Boolean
        get() {
            require(defaultValue != null || preferences.contains(key)) { "The value for key '$key' was never set" }
            return preferences.getBoolean(key, defaultValue ?: false)
        }
        set(value) = saveBoolean(value)

    fun saveBoolean(value: Boolean) {
        // apply writes to disk asynchronously, but the new value is visible to the next read
        // straight away.
        preferences.edit().putBoolean(key, value).apply()
    }
}
