/*
 * Keeps the current profile in a subject and exposes it as a stream that loads from the API when
 * needed. Each value pushed into the subject (an update through onUserProfileChanged, an empty
 * value on logout, or a freshly loaded profile) runs through fetchUserProfile. That step passes a
 * present profile through, and calls the API only when the value is empty and a session exists. A
 * successful load is pushed back into the subject, so it re-enters the pipeline as a present
 * value.
 */
package app.userprofile

import app.api.ApiService
import app.api.foldResult
import app.api.logFailure
import app.di2.AuthViewModelState
import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import logging.LogLevel
import logging.Logger
import logging.logError
import logging.logWarning
import optional.asOptional
import optional.isAbsent
import java.util.Optional

class DefaultUserProfileRepository(
    private val iokiService: ApiService,
    userAuthRepository: AuthViewModelState,
    private val userProfileSubject: Subject<Optional<UserProfile>> = BehaviorSubject.createDefault(Optional.empty()),
    logoutListener: LogoutHandler,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UserProfileRepository,
    UserProfileStore {

    /**
     * Each subscriber runs its own pipeline over the subject's latest value, so two subscribers
     * that start while it is empty each trigger an API call; switchMapSingle drops an unfinished
     * fetch when a newer value arrives.
     */
    override val userProfileFlow: Observable<Optional<UserProfile>> =
        userProfileSubject
            .switchMapSingle { userProfile ->
                fetchUserProfile(userAuthRepository, userProfile)
            }
            .distinctUntilChanged()

    init {
        // If a session still exists when this clear runs, the empty value starts a new fetch.
        logoutListener.setLogoutAction {
            clearUserProfile()
        }
    }

    override fun onUserProfileChanged(userProfile: UserProfile) {
        setUserProfile(userProfile.asOptional())
    }

    private fun clearUserProfile() {
        setUserProfile(Optional.empty())
    }

    private fun setUserProfile(userProfile: Optional<UserProfile>) {
        if (Logger.isEnabled(LogLevel.DEBUG)) {
            Logger.debug(this, "updateUserProfile: $userProfile")
        }
        userProfileSubject.onNext(userProfile)
    }

    private fun fetchUserProfile(
        userAuthRepository: AuthViewModelState,
        userProfile: Optional<UserProfile>,
    ) = rxSingle(dispatcher) {
        // Only load from the API when no profile is known yet and a session exists
        when {
            // Example: the value is empty and a session exists, so the API is called; a present
            // profile, or an empty value with no session, is returned unchanged.
            userProfile.isAbsent && userAuthRepository.session != null -> {
                // Every failure branch yields an empty Optional, so the stream emits empty instead
                // of terminating with an error.
                iokiService.getUserProfile().foldResult(
                    onSuccess = { storeUserProfile(it) },
                    onApiFailure = {
                        logFailure(it, ::loadErrorMessage)
                        Optional.empty()
                    },
                    { failure ->
                        logWarning(failure.error)
                        Optional.empty()
                    },
                    { failure ->
                        logError(failure.error)
                        Optional.empty()
                    })
            }
            else -> userProfile
        }
    }

    /**
     * Pushes the mapped profile into the subject and also returns it as this fetch's result.
     */
    private fun storeUserProfile(response: ApiAuthenticatedUserResponse) =
        response.toUserProfile().asOptional().also(::setUserProfile)

    private fun loadErrorMessage() = "error on loading user"
}
