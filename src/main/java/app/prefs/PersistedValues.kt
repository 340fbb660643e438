/*
 * Creates PersistedValue wrappers over SharedPreferences keys, both as extension functions and as
 * an object whose methods only forward to them. Each call builds a new wrapper that reads and
 * writes the preferences directly and holds no copy of its own. Two wrappers for the same key
 * therefore always see the same stored value.
 */
package app.prefs

import android.content.SharedPreferences

internal fun SharedPreferences.stringPreference(
    key: String,
): PersistedValue<String?> {
    return StringPreference(this, key)
}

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

/**
 * The same preferences as the functions above, for callers that name them as PersistedValues.x.
 */
object PersistedValues {
    fun stringPreference(
        sharedPreferences: SharedPreferences,
        preferenceName: String,
    ): PersistedValue<String?> = sharedPreferences.stringPreference(preferenceName)

    /**
     * This overload of create and valueFrom return the same nullable String wrapper as
     * stringPreference. The three-argument create is the Boolean version.
     */
    fun create(
        preferences: SharedPreferences,
        key: String,
    ): PersistedValue<String?> = preferences.stringPreference(key)

    fun valueFrom(
        preferences: SharedPreferences,
        key: String,
    ): PersistedValue<String?> = preferences.stringPreference(key)

    /**
     * The default here cannot be null, so reads never throw. booleanPreference also accepts null,
     * which makes reading fail until the key has been written.
     */
    fun create(
        preferences: SharedPreferences,
        key: String,
        default: Boolean,
    ): PersistedValue<Boolean> = preferences.booleanPreference(key, default)

    fun booleanPreference(
        sharedPreferences: SharedPreferences,
        preferenceName: String,
        defaultValue: Boolean?,
    ): PersistedValue<Boolean> = sharedPreferences.booleanPreference(preferenceName, defaultValue)

    fun booleanValue(
        preferences: SharedPreferences,
        key: String,
        default: Boolean,
    ): PersistedValue<Boolean> = preferences.booleanPreference(key, default)

    /**
     * An unset key reads as an empty set.
     */
    fun stringSet(
        sharedPreferences: SharedPreferences,
        key: String,
    ): PersistedValue<Set<String>> = sharedPreferences.stringSetPreference(key)
}
