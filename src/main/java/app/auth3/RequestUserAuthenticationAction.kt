/*
 * Declares the account check run once a token is stored; failures carry an optional message, and
 * interruptions have their own case.
 */
package app.auth3

import text.ref.ErrorMessage

interface RequestUserAuthenticationAction {
  sealed class RequestUserAuthenticationResult {
    data class Failure(val message: ErrorMessage?) : RequestUserAuthenticationResult()
    data object Interrupted : RequestUserAuthenticationResult()
  }

  suspend fun requestAuthentication(): RequestUserAuthenticationResult
}
