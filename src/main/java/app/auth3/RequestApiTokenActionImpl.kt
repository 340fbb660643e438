/*
 * Exchanges a phone number and code for an API token, stores it as the session, then checks the
 * account through the authentication action. Each failure kind from the token call has its own
 * handler that logs and returns a result. Only a received token leads on to the profile check.
 * When that check yields an account status, the reset listener is notified.
 */
package app.auth3

import app.api.ApiErrorCode
import app.api.ApiService
import app.api.NetworkResult.Failure.ApiFailure
import app.api.NetworkResult.Failure.ConnectivityFailure
import app.api.NetworkResult.Failure.GenericFailure
import app.api.firstErrorCode
import app.api.foldResult
import app.api.hasErrorCode
import app.api.logFailure
import app.auth3.RequestApiTokenAction.RequestApiTokenResult
import app.di2.AuthViewModelState
import app.di2.UserAuth
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenResponse
import logging.LogLevel
import logging.Logger
import network.interceptor.ResetListener

class RequestApiTokenActionImpl(
  private val iokiService: ApiService,
  private val userAuthRepository: AuthViewModelState,
  private val requestUserAuthenticationAction: RequestUserAuthenticationAction,
  private val loginNotifier: ResetListener,
) : NewUserAuthenticateAction {

  override suspend fun requestApiToken(
    phoneNumber: String,
    code: String,
  ): RequestApiTokenResult {
    val response = iokiService.requestToken(ApiRequestTokenRequest(phoneNumber, code))

    // Only the success handler returns null, so the elvis branch runs just after a token was
    // stored; every failure handler returns a result directly.
    return response.foldResult(
      ::onTokenReceived,
      ::onTokenRequestFailed,
      ::onConnectivityError,
      ::onUnknownError,
    ) ?: requestUserAuthenticationAction.requestAuthentication().toTokenResult().also {
      // Registered and unregistered both trigger onReset; errors from the profile check leave the
      // listener untouched.
      when (it) {
        is RequestApiTokenResult.ConnectivityError,
        is RequestApiTokenResult.PhoneNumberTaken,
        is RequestApiTokenResult.UnknownError,
        -> Unit
        is RequestApiTokenResult.AccountStatus -> loginNotifier.onReset()
      }
    }
  }

  /**
   * Saves the token and user id before returning null, so the session is in place when the profile
   * request runs.
   */
  private fun onTokenReceived(
    response: ApiRequestTokenResponse,
  ): RequestApiTokenResult? {

    userAuthRepository.setSession(
      UserAuth(
        accessToken = response.token,
        userId = response.userId,
      )
    )

    return null
  }

  private fun onTokenRequestFailed(
    failure: ApiFailure,
  ): RequestApiTokenResult {
    // A phone number already in use gets its own result; any other API error keeps the first error
    // code as the message.
    return if (failure.hasErrorCode(ApiErrorCode.PHONE_NUMBER_IN_USE)) {
      if (Logger.isLoggable(LogLevel.WARN)) {
        Logger.warn(this, "Failed to request API token: Phone number taken", null)
      }
      RequestApiTokenResult.PhoneNumberTaken
    } else {
      logFailure(failure) { "Failed to request API token" }
      RequestApiTokenResult.UnknownError(failure.firstErrorCode())
    }
  }

  private fun onConnectivityError(
    failure: ConnectivityFailure,
  ): RequestApiTokenResult {
    val error = failure.error
    if (Logger.isLoggable(LogLevel.WARN)) {
      Logger.warn(this, "Failed to request API token: Connectivity error", error)
    }
    return RequestApiTokenResult.ConnectivityError
  }

  private fun onUnknownError(
    failure: GenericFailure,
  ): RequestApiTokenResult {
    val error = failure.error
    if (Logger.isLoggable(LogLevel.ERROR)) {
      Logger.error(this, "Failed to request API token", error)
    }
    return RequestApiTokenResult.UnknownError(null)
  }
}
