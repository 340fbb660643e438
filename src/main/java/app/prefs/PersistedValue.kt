package app.prefs

/**
 * One value kept across app starts (in SharedPreferences): reading gives what was last written.
 */
interface PersistedValue<T> {
    var value: T
}
