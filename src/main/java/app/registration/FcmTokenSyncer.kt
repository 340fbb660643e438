/*
 * Turns registration failures and invalidations into new registration attempts for a registered
 * user. start2 checks the current status once and turns NotRegistered(ERROR) into
 * NotRegistered(INVALID) by clearing. start watches the user profile together with the status and
 * requests registration whenever a registered user meets an INVALID status. For example, a failed
 * request leaves ERROR, a later start2 turns it into INVALID, and start then retries.
 */
package app.registration

import logging.Logger
import app.registration.RegistrationController.FailureReason
import app.registration.RegistrationController.RegistrationStatus
import app.registration.RegistrationController.RegistrationStatus.NotRegistered
import app.userprofile.UserProfile
import app.userprofile.UserProfileRepository
import app.userprofile.userProfileFlow
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.disposables.Disposable

internal class FcmTokenSyncer(
    private val userProfileRepository: UserProfileRepository,
    private val fcmTokenStateRepository: RegistrationController
) : TokenSyncer {
    private var subscription: Disposable? = null

    override fun start2() {
        // If the registration failed with an error, we clear the current state and start recovery process
        fcmTokenStateRepository.state
            .firstOrError()
            .filter(::isInvalidError)
            .subscribe(
                { fcmTokenStateRepository.clearRegistration() },
                ::logTokenError
            )
    }

    override fun start() {
        // Repeated calls keep a single subscription, and nothing here disposes it, so it lasts as
        // long as this object.
        if (subscription != null) {
            return
        }

        subscription = Observable
            .combineLatest(
                userProfileFlow(userProfileRepository),
                fcmTokenStateRepository.state,
                BiFunction<UserProfile, RegistrationStatus, Unit> { user, status ->
                    // Start re-registration/sync process only if state is invalid and profile is registered
                    if (user.isRegistered && status is NotRegistered && status.reason == FailureReason.INVALID) {
                        fcmTokenStateRepository.startRegistration()
                    }
                }
            )
            .subscribe()
    }

    /**
     * Only ERROR failures match; INVALID is left for start to handle.
     */
    private fun isInvalidError(it: RegistrationStatus) =
        it is NotRegistered && it.reason == FailureReason.ERROR

    private fun logTokenError(it: Throwable) {
        Logger.w(this, "Cannot recover FCM token error", it)
    }
}
