/*
 * Loads the user profile, and on success also fetches bootstrap data before turning the profile
 * into a registered or unregistered state. Each failure kind maps to a Failure with a generic or
 * connectivity message, except intercepted requests, which become Interrupted. A bootstrap error
 * overrides a successful profile with a generic failure.
 */
package app.auth3

import app.api.ApiService
import app.api.NetworkResult
import app.api.NetworkResult.Failure.ApiFailure
import app.api.NetworkResult.Failure.ApiFailure.InterceptedFailure
import app.api.NetworkResult.Failure.ConnectivityFailure
import app.api.NetworkResult.Failure.GenericFailure
import app.api.foldResult
import app.api.logFailure
import app.auth3.RequestUserAuthenticationAction.RequestUserAuthenticationResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult.BootstrapError
import app.bootstrap.BootstrapRepository.BootstrapResult.Success
import errors.ErrorCode
import text.ref.ErrorMessage
import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import logging.logError
import logging.logWarning

internal class RequestUserAuthenticationActionImpl(
  private val iokiService: ApiService,
  private val bootstrapRepository: BootstrapRepository,
) : RequestUserAuthenticationAction {

  override suspend fun requestAuthentication(): RequestUserAuthenticationResult {
    // The return inside also is non-local because also is inline, so a bootstrap error ends the
    // method here and foldResult never sees the profile.
    return iokiService.getUserProfile().also {
      // Bootstrap is fetched only after a successful profile call; failed calls skip it and go
      // straight to their handlers.
      if (it is NetworkResult.Success) {
        when (bootstrapRepository.fetchBootstrap()) {
          is BootstrapError -> return RequestUserAuthenticationResult.Failure(ErrorMessage.fromCode(ErrorCode.GENERIC_ERROR))
          is Success -> Unit
        }
      }
    }.foldResult(
      ::toUserAuthenticationState,
      ::onRequestFailed,
      ::onConnectivityError,
      ::onUnknownError,
      ::onRequestInterrupted,
    )
  }

  private fun toUserAuthenticationState(
    response: ApiAuthenticatedUserResponse,
  ): RequestUserAuthenticationResult {
    // The registered flag alone picks the state, e.g. registered = false yields Unregistered.
    return if (response.registered) {
      RequestUserAuthenticationState.Registered
    } else {
      RequestUserAuthenticationState.Unregistered
    }
  }

  private fun onRequestFailed(
    failure: ApiFailure,
  ): RequestUserAuthenticationResult {
    logFailure(failure) { "error on requesting user authentication" }
    return RequestUserAuthenticationResult.Failure(ErrorMessage.fromCode(ErrorCode.GENERIC_ERROR))
  }

  private fun onConnectivityError(
    failure: ConnectivityFailure,
  ): RequestUserAuthenticationResult {
    logWarning(failure.error)
    return RequestUserAuthenticationResult.Failure(ErrorMessage.fromCode(ErrorCode.CONNECTIVITY_ERROR))
  }

  private fun onUnknownError(
    failure: GenericFailure,
  ): RequestUserAuthenticationResult {
    logError(failure.error)
    return RequestUserAuthenticationResult.Failure(ErrorMessage.fromCode(ErrorCode.GENERIC_ERROR))
  }

  /**
   * Logged like an API failure but returned as Interrupted, so callers can tell it apart; the
   * token mapper still turns it into UnknownError(null).
   */
  private fun onRequestInterrupted(
    failure: InterceptedFailure,
  ): RequestUserAuthenticationResult {
    logFailure(failure) { "error on requesting user authentication" }
    return RequestUserAuthenticationResult.Interrupted
  }
}
