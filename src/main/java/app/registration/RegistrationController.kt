/*
 * Declares registration control: start and clear commands plus an observable stream of status. A
 * failure is recorded as NotRegistered with one of two reasons.
 */
package app.registration

import io.reactivex.rxjava3.core.Observable

interface RegistrationController {
    fun startRegistration()
    fun clearRegistration()

    val state: Observable<RegistrationStatus>

    sealed class RegistrationStatus {
        data object Registered : RegistrationStatus()
        data class NotRegistered(val reason: FailureReason) : RegistrationStatus()
        data object Registering : RegistrationStatus()
    }

    enum class FailureReason {
        INVALID, ERROR
    }
}
