/*
 * Sends the new phone number and code to the API and turns the network outcome into a
 * RequestApiTokenResult. Each failure kind is logged and mapped to its own result, while a success
 * falls through to a new authentication request converted with toTokenResult.
 */
package app.auth3

import app.api.ApiErrorCode
import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.foldResult
import app.api.hasErrorCode
import app.api.logFailure
import app.auth3.RequestApiTokenAction.RequestApiTokenResult
import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import com.dormeria.lib.api.v1.models.ApiUpdatePhoneNumberRequest
import logging.logError
import logging.logWarn

internal class PhoneNumberUpdater(
    private val iokiService: ApiService,
    private val requestUserAuthenticationAction: RequestUserAuthenticationAction,
) : UpdateUserAuthenticateAction {

    // A successful update yields no result of its own; authentication is then requested again.
    override suspend fun requestApiToken(phoneNumber: String, code: String): RequestApiTokenResult {
        val networkResult = iokiService.updatePhoneNumber(ApiUpdatePhoneNumberRequest(phoneNumber, code))
        // Only the success handler can return null, so the elvis branch runs only after a
        // successful update; every failure returns its mapped result directly.
        return networkResult.foldResult(
            onSuccess = { response -> mapAuthenticatedUser(response) },
            onApiFailure = { result -> handleUpdateResult(this, result) },
            onConnectivityFailure = { result -> handleConnectivityError(this, result) },
            onGenericFailure = { result -> handleUnexpectedError(this, result) },
        ) ?: requestUserAuthenticationAction.requestAuthentication()
            .toTokenResult()
    }

    /**
     * The null return is what hands control to the elvis branch in requestApiToken.
     */
    private fun mapAuthenticatedUser(response: ApiAuthenticatedUserResponse): RequestApiTokenResult? {
        return null
    }

    /**
     * tag is the updater itself, passed as this from the fold lambdas and used as the logging
     * receiver.
     */
    private fun handleUpdateResult(tag: PhoneNumberUpdater, result: NetworkResult.Failure.ApiFailure): RequestApiTokenResult {
        return when {
            // A taken number gets its own result; any other API error becomes UnknownError
            // carrying the first error code.
            result.hasErrorCode(ApiErrorCode.PHONE_NUMBER_IN_USE) -> {
                tag.logWarn { "Failed to update phone number: Phone number taken" }
                RequestApiTokenResult.PhoneNumberTaken
            }
            else -> {
                tag.logFailure(result) { "Failed to update phone number" }
                RequestApiTokenResult.UnknownError(result.firstErrorCode())
            }
        }
    }

    private fun handleConnectivityError(tag: PhoneNumberUpdater, result: NetworkResult.Failure.ConnectivityFailure): RequestApiTokenResult {
        tag.logWarn(result.error) { "Failed to update phone number: Connectivity error" }
        return RequestApiTokenResult.ConnectivityError
    }

    /**
     * No API error code exists for this case, so UnknownError gets null.
     */
    private fun handleUnexpectedError(tag: PhoneNumberUpdater, result: NetworkResult.Failure.GenericFailure): RequestApiTokenResult {
        tag.logError(result.error) { "Failed to update phone number" }
        return RequestApiTokenResult.UnknownError(null)
    }
}
