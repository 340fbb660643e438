package api.user

import app.api.AccountApi
import app.api.NetworkResult.Failure
import app.api.Retryable
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import logging.LogLevel
import logging.Logger
import result.Result2
import result.asFailure
import result.asSuccess
import app.userprofile.UserProfile
import app.userprofile.toUserProfile

/**
 * Implementation of UserUpdateService that handles updating user information
 * in the backend API.
 */
class UserUpdater(private val service: AccountApi) : UserUpdateService {

    /**
     * Fetches the authenticated user from the API.
     *
     * @return A result containing the user's version if successful,
     *         or an ActionOutcome if there was an error.
     */
    private suspend fun fetchAuthenticatedUser(): Result2<Int, ActionOutcome> =
        service
            .getUserProfile()
            .foldResult(
                onSuccess = { it.toUser() },
                onApiError = { it.handleHttpError() },
                onConnectivityError = { it.handleConnectivityError() },
                onGenericError = { it.handleUnexpectedError() },
            )

    private fun ApiAuthenticatedUserResponse.toUser():
        Result2<Int, ActionOutcome> =
        version.asSuccess()

    /**
     * The update call's success converts the whole response into a user profile, unlike toUser,
     * which keeps only the version.
     */
    private fun ApiAuthenticatedUserResponse.toUserResult():
        Result2<UserProfile, ActionOutcome> =
        toUserProfile().asSuccess()

    private fun Failure.ApiFailure.handleHttpError():
        Result2<Nothing, ActionOutcome> {
        this@UserUpdater.logFailure(this) { "Failed to update user" }
        // The first error code in the response picks the outcome. With no code, the result
        // falls back to unexpected.
        return (
            firstErrorCode()
                ?.let { ActionOutcome.ProductErrorCompanion.fromErrorMessage(it) }
                ?: ActionOutcome.ProductErrorCompanion.genericError()
            )
    }

    /**
     * A 409 response throws Retryable.ConflictException rather than returning a result, so
     * Retryable.retry can handle it; every other HTTP error maps to an ActionOutcome.
     */
    private fun Failure.ApiFailure.mapResponseOrConflict():
        Result2<Nothing, ActionOutcome> =
        if (httpStatusCode == 409) {
            throw Retryable.ConflictException
        } else {
            handleHttpError()
        }

    private fun Failure.ConnectivityFailure.handleConnectivityError():
        Result2<Nothing, ActionOutcome> {
        // Each logging call is made only when its level is enabled, which avoids building log
        // output that would be dropped.
        if (Logger.isEnabled(LogLevel.WARN)) {
            Logger.warn(this@UserUpdater, "Failed to update user due to connectivity issues", error)
        }
        return ActionOutcome.ProductErrorCompanion.noConnection()
    }

    private fun Failure.GenericFailure.handleUnexpectedError():
        Result2<Nothing, ActionOutcome> {
        if (Logger.isEnabled(LogLevel.ERROR)) {
            Logger.error(this@UserUpdater, "Failed to update user", error)
        }
        return ActionOutcome.ProductErrorCompanion.genericError()
    }

    /**
     * Copies the authenticated user's version into the request.
     */
    private suspend fun updateUser2(request: ApiUpdateUserRequest): Result2<ApiUpdateUserRequest, ActionOutcome> {
        // A failed profile fetch is returned unchanged, so updateUser skips the update call and
        // passes the error on as a failure.
        return when (val userOutcome = fetchAuthenticatedUser()) {
            is Result2.ApiFailure -> userOutcome
            is Result2.ApiSuccess -> {
                // The request's version is overwritten with the fetched user's version on each run, and
                // no other field of the request changes.
                Result2.ApiSuccess(
                    request.copy(
                        version = userOutcome.value,
                    ),
                )
            }
        }
    }

    /**
     * Each attempt first fetches the current user and then sends the update. With attempts = 1, a
     * conflict reaches onFailure, which logs a warning and returns a generic error.
     */
    override suspend fun updateUser(request: ApiUpdateUserRequest):
        Result2<UserProfile, ActionOutcome> =
        Retryable.retry(
            block = { request.asSuccess() },
            retryBlock = { updateUser2(request) },
            onSuccess = { outcome ->
                when (outcome) {
                    is Result2.ApiFailure -> outcome.error.asFailure()
                    is Result2.ApiSuccess ->
                        service
                            .updateUser(outcome.value)
                            .foldResult(
                                onSuccess = { it.toUserResult() },
                                onApiError = { it.mapResponseOrConflict() },
                                onConnectivityError = { it.handleConnectivityError() },
                                onGenericError = { it.handleUnexpectedError() },
                            )
                }
            },
            onFailure = { throwable ->
                if (Logger.isEnabled(LogLevel.WARN)) {
                    Logger.warn(this@UserUpdater, "Failed to update user after retries", throwable)
                }
                ActionOutcome.ProductErrorCompanion.genericError()
            },
            maxAttempts = 1,
        )
}
