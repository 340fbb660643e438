/*
 * Loads the authenticated user's profile from the API as a Result2 of UserProfile or
 * GetUserProfileAction.Failure. execute folds the network result: a success is converted into a
 * profile, and intercepted failures give Interrupted. API, connectivity and generic failures are
 * logged and give Error.
 */
package app.user

import app.api.ApiService
import app.api.NetworkResult
import app.api.foldResult
import app.api.logFailure
import logging.logError
import logging.logWarning
import result.failure
import result.success
import app.userprofile.UserProfile
import app.userprofile.toUserProfile
import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse

@Suppress("TooManyFunctions")
internal class UserFetcher(
    private val iokiService: ApiService,
) : GetUserProfileAction {

    private fun ApiAuthenticatedUserResponse.toUser() = success(toUserProfile())

    /**
     * Logs the API failure with fixed text before returning Error; no error code from the response
     * is passed on.
     */
    private fun onApiError(failure: NetworkResult.Failure.ApiFailure) =
        logFailure(failure) { "Failed to get user" }
            .run { failure(GetUserProfileAction.Failure.Error) }

    private fun onConnectivityError(failure: NetworkResult.Failure.ConnectivityFailure) =
        logWarning(failure.error).run {
            failure<GetUserProfileAction.Failure>(GetUserProfileAction.Failure.Error)
        }

    private fun onGenericError(failure: NetworkResult.Failure.GenericFailure) =
        logError(failure.error).run { failure(GetUserProfileAction.Failure.Error) }

    /**
     * Intercepted failures have their own branch, so callers can tell an interrupted request
     * (Interrupted) from an ordinary Error.
     */
    private fun onSpecificApiError(failure: NetworkResult.Failure.ApiFailure.InterceptedFailure) =
        logFailure(failure) { "Failed to get user" }
            .run { failure(GetUserProfileAction.Failure.Interrupted) }

    override suspend fun execute(): result.Result2<UserProfile, GetUserProfileAction.Failure> = iokiService
        .getUserProfile()
        .foldResult(
            onSuccess = { it.toUser() },
            onApiError = ::onApiError,
            onConnectivityError = ::onConnectivityError,
            onGenericError = ::onGenericError,
            onIntercepted = ::onSpecificApiError,
        )
}
