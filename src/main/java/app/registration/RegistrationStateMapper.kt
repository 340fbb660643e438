/*
 * Converts registration statuses to and from the strings that PersistedRegistrationState stores.
 */
package app.registration

import app.registration.RegistrationController.FailureReason
import app.registration.RegistrationController.RegistrationStatus
import app.registration.RegistrationController.RegistrationStatus.NotRegistered
import app.registration.RegistrationController.RegistrationStatus.Registered
import app.registration.RegistrationController.RegistrationStatus.Registering

object RegistrationStateMapper {
    fun parseState(value: String?) = parseStatusName(value)
    fun formatState(state: RegistrationStatus) = formatStatusName(state)

    /**
     * A null or unrecognised string reads as NotRegistered(INVALID), so a missing stored value
     * looks like an invalid registration.
     */
    private fun parseStatusName(name: String?) = when (name) {
        "registered" -> Registered
        "invalid" -> NotRegistered(FailureReason.INVALID)
        "error" -> NotRegistered(FailureReason.ERROR)
        else -> NotRegistered(FailureReason.INVALID)
    }

    private fun formatStatusName(status: RegistrationStatus) = when (status) {
        Registered -> "registered"
        is NotRegistered -> when (status.reason) {
            FailureReason.INVALID -> "invalid"
            FailureReason.ERROR -> "error"
        }
        // Registering has no stored form. Formatting it throws IllegalArgumentException, so only
        // settled states can be persisted.
        Registering ->
            throw IllegalArgumentException("$status is a unsupported value")
    }
}
