package app.auth3

import app.auth3.RequestUserAuthenticationAction.RequestUserAuthenticationResult
import kotlinx.coroutines.flow.Flow

/** Requests the API token of a new login (PIN code of a sign-up or login). */
interface NewUserAuthenticateAction : RequestApiTokenAction

/** Requests the API token after the phone number of a logged-in user changed. */
interface UpdateUserAuthenticateAction : RequestApiTokenAction

/** The authentication results of a user whose profile was loaded. */
sealed class RequestUserAuthenticationState : RequestUserAuthenticationResult() {
  data object Registered : RequestUserAuthenticationState()
  data object Unregistered : RequestUserAuthenticationState()
}

/** Counts down before a new code can be requested. */
interface Poller {
  sealed class PollEvent {
    data class Remaining(val seconds: Int) : PollEvent()
    data object Done : PollEvent()
  }

  fun poll(remaining: Int): Flow<PollEvent>
}
