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

/** The same preferences, by the names the modules call them. */
object PersistedValues {
    fun stringPreference(sharedPreferences: SharedPreferences, preferenceName: String): PersistedValue<String?> =
        sharedPreferences.stringPreference(preferenceName)

    fun booleanPreference(
        sharedPreferences: SharedPreferences,
        preferenceName: String,
        defaultValue: Boolean?,
    ): PersistedValue<Boolean> = sharedPreferences.booleanPreference(preferenceName, defaultValue)
}
