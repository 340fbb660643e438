/*
 * Stores a registration status as a string in a persisted value, converting in both directions
 * through RegistrationStateMapper.
 */
package app.registration

import app.registration.RegistrationController.RegistrationStatus
import app.prefs.PersistedValue

class PersistedRegistrationState(private val persistedValue: PersistedValue<String?>)
    : RegistrationStateStore {
    /**
     * Writing Registering throws, because the mapper has no string for it.
     */
    override fun writeState(state: RegistrationStatus) {
        persistedValue.value = RegistrationStateMapper.formatState(state)
    }

    override fun read() =
        RegistrationStateMapper.parseState(persistedValue.value)
}
