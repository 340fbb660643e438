/*
 * Stores the seen flag in a persisted boolean: markSeen only ever sets it to true, and get reads
 * it back.
 */
package autonomous.onboarding

import app.prefs.PersistedValue

internal class SharedPreferencesPersistenceRepository(
    private val seenPreference: PersistedValue<Boolean>
) : PersistenceRepository {
    override fun markSeen() {
        seenPreference.value = true
    }

    override fun get(): Boolean =
        seenPreference.value
}
