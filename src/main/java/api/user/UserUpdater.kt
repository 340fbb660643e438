package api.user

import app.api.AccountApi
import app.api.NetworkResult.Failure
import app.api.Retryable
import api.firstErrorCode
import api.foldResult
import api.logFailure
import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import logging.LogLevel
import logging.Logger
import outcome.ActionOutcome
import result.Result2
import result.asFailure
import result.asSuccess
import app.userprofile.UserProfileMapper

/**
 * Implementation of UserUpdateService that handles updating user information
 * in the backend API.
 */
class UserUpdater(private val service: AccountApi) : UserUpdateService {

    /**
     * Fetches the authenticated user from the API.
     *
     * @return A result containing the user's id if successful,
     *         or an ActionOutcome.ProductError if there was an error.
     */
    private suspend fun fetchAuthenticatedUser(): Result2 =
        service
            .getUserProfile()
            .foldResult(
                onSuccess = { it.toUser() },
                onHttpError = { it.handleHttpError() },
                onConnectivityError = { it.handleConnectivityError() },
                onUnexpectedError = { it.handleUnexpectedError() },
            )

    private fun ApiAuthenticatedUserResponse.toUser():
        Result2 =
        id.asSuccess()

    /**
     * The update call's success converts the whole response into a user profile, unlike toUser,
     * which keeps only the id.
     */
    private fun ApiAuthenticatedUserResponse.toUserResult():
        Result2 =
        UserProfileMapper.toUserProfile(this).asSuccess()

    private fun Failure.ApiFailure.handleHttpError():
        Result2 {
        this@UserUpdater.logFailure(this) { "Failed to update user" }
        // The first error code in the response picks the ProductError. With no code, the result
        // falls back to unexpected.
        return (
            firstErrorCode()
                ?.let { ActionOutcome.ProductError.fromErrorCode(it) }
                ?: ActionOutcome.ProductError.unexpected()
            )
    }

    /**
     * A 409 response throws Retryable.ConflictException rather than returning a result, so
     * Retryable.retry can handle it; every other HTTP error maps to a ProductError.
     */
    private fun Failure.ApiFailure.mapResponseOrConflict():
        Result2 =
        if (httpStatusCode == 409) {
            throw Retryable.ConflictException
        } else {
            handleHttpError()
        }

    private fun Failure.ConnectivityFailure.handleConnectivityError():
        Result2 {
        // Each logging call is made only when its level is enabled, which avoids building log
        // output that would be dropped.
        if (Logger.isEnabled(LogLevel.WARN)) {
            Logger.warn(this@UserUpdater, "Failed to update user due to connectivity issues", error)
        }
        return ActionOutcome.ProductError.noConnection()
    }

    private fun Failure.GenericFailure.handleUnexpectedError():
        Result2 {
        if (Logger.isEnabled(LogLevel.ERROR)) {
            Logger.error(this@UserUpdater, "Failed to update user", error)
        }
        return ActionOutcome.ProductError.unexpected()
    }

    /**
     * Copies the authenticated user's id into the request as its version.
     */
    private suspend fun updateUser2(request: ApiUpdateUserRequest): Result2 {
        // A failed profile fetch is returned unchanged, so updateUser skips the update call and
        // passes the error on as a failure.
        return when (val userOutcome = fetchAuthenticatedUser()) {
            is Result2.ApiFailure -> userOutcome
            is Result2.ApiSuccess -> {
                // The request's version is overwritten with the fetched user's id on each run, and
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
     * conflict reaches onFailure, which logs a warning and returns an unexpected ProductError.
     */
    override suspend fun updateUser(request: ApiUpdateUserRequest):
        Result2 =
        Retryable.retry(
            operation = { request.asSuccess() },
            operationFactory = { updateUser2(request) },
            responseBody = { outcome ->
                when (outcome) {
                    is Result2.ApiFailure -> outcome.error.asFailure()
                    is Result2.ApiSuccess ->
                        service
                            .updateUser(outcome.value)
                            .foldResult(
                                onSuccess = { it.toUserResult() },
                                onHttpError = { it.mapResponseOrConflict() },
                                onConnectivityError = { it.handleConnectivityError() },
                                onUnexpectedError = { it.handleUnexpectedError() },
                            )
                }
            },
            onFailure = { throwable ->
                if (Logger.isEnabled(LogLevel.WARN)) {
                    Logger.warn(this@UserUpdater, "Failed to update user after retries", throwable)
                }
                ActionOutcome.ProductError.unexpected()
            },
            attempts = 1,
        )
}
