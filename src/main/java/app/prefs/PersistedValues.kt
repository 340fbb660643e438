package app.prefs

import android.content.SharedPreferences

internal fun SharedPreferences.stringPreference(
    key: String,
): PersistedValue {
    return StringPreference(this, key)
}

/**
 * A null defaultValue makes reads throw until a value has been saved under this key.
 */
internal fun SharedPreferences.booleanPreference(
    key: String,
    defaultValue: Boolean?,
): PersistedValue {
    return BooleanPreference(this, key, defaultValue)
}

internal fun SharedPreferences.stringSetPreference(
    key: String,
): PersistedValue {
    return StringSetPreference(this, key)
}
