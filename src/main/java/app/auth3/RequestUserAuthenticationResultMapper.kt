/*
 * Translates the account check result into a token result: the two states become account statuses,
 * and both failure kinds become UnknownError.
 */
package app.auth3

import app.auth3.RequestApiTokenAction.RequestApiTokenResult
import app.auth3.RequestUserAuthenticationAction.RequestUserAuthenticationResult

internal fun RequestUserAuthenticationResult.toTokenResult(): RequestApiTokenResult {
  return when (this) {
    RequestUserAuthenticationState.Registered -> RequestApiTokenResult.AccountStatus.AllClear
    RequestUserAuthenticationState.Unregistered -> RequestApiTokenResult.AccountStatus.NotRegistered
    is RequestUserAuthenticationResult.Failure -> RequestApiTokenResult.UnknownError(message)
    // An interruption carries no message, so it maps to a null one.
    RequestUserAuthenticationResult.Interrupted -> RequestApiTokenResult.UnknownError(null)
  }
}
