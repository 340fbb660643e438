package app.prefs

import android.content.SharedPreferences

internal fun SharedPreferences.stringPreference(
    key: String,
): PersistedValue<String?> {
    return StringPreference(this, key)
}

/**
 * A null defaultValue makes reads throw until a value has been saved under this key.
 */
internal fun SharedPreferences.booleanPreference(
    key: String,
    defaultValue: Boolean?,
): PersistedValue<Boolean> {
    return BooleanPreference(this, key, defaultValue)
}

internal fun SharedPreferences.stringSetPreference(
    key: String,
): PersistedValue<Set<String>> {
    return StringSetPreference(this, key)
}
