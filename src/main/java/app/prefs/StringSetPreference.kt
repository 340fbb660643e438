/*
 * Stores a set of strings under one key. An unset key reads as an empty set, because that default
 * is passed to getStringSet.
 */
package app.prefs

import android.content.SharedPreferences

internal class StringSetPreference(
    private val preferences: SharedPreferences,
    private val key: String,
) : PersistedValue<Set<String>> {
    override var value: Set<String>
        get() = preferences.getStringSet(key, emptySet())!!
        set(value) = saveStringSet(value)

    fun saveStringSet(value: Set<String>) {
        preferences.edit().putStringSet(key, value).apply()
    }
}
