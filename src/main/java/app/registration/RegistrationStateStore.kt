package app.registration

import app.registration.RegistrationController.RegistrationStatus

/** Keeps the last settled registration status across app starts. */
interface RegistrationStateStore {
    fun writeState(state: RegistrationStatus)

    fun read(): RegistrationStatus
}

/** The same store under the name the token state store takes it by. */
typealias RegistrationPersistence = RegistrationStateStore
