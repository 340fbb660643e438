package app.user

import app.api.ApiService
import app.api.NetworkResult.NetworkFailure
import app.api.foldResult
import app.api.logFailure
import app.logging.logError
import app.logging.logWarning
import app.result.failure
import app.result.success
import app.userprofile.UserProfile
import app.userprofile.toUserProfile
import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse

@Suppress("TooManyFunctions")
internal class UserFetcher(
    private val iokiService: ApiService,
) : GetUserProfileAction {

    private fun ApiAuthenticatedUserResponse.toUser() = success(toUserProfile())

    private fun onApiError(failure: NetworkFailure.ApiFailure) =
        logFailure(failure) { "Failed to get user" }
            .run { failure(GetUserProfileAction.Result.Unknown) }

    private fun onConnectivityError(failure: NetworkFailure.ConnectivityError) =
        logWarning(failure.exception).run {
            // Type arguments are explicit here because the log call's return value gives no type
            // for inference.
            failure<UserProfile, GetUserProfileAction.Result>(GetUserProfileAction.Result.Unknown)
        }

    private fun onGenericError(failure: NetworkFailure.GenericError) =
        logError(failure.exception).run { failure(GetUserProfileAction.Result.Unknown) }

    /**
     * Intercepted API failures map to ApiError, while every other failure kind maps to Unknown,
     * letting callers treat the intercepted case separately.
     */
    private fun onSpecificApiError(failure: NetworkFailure.ApiFailure.InterceptedFailure) =
        logFailure(failure) { "Failed to get user" }
            .run { failure(GetUserProfileAction.Result.ApiError) }

    /**
     * Every failure path logs before returning, so callers need not log again.
     */
    override suspend fun getUser(): app.result.Result<UserProfile, GetUserProfileAction.Result> = iokiService
        .getUserProfile()
        .foldResult(
            onSuccess = { it.toUser() },
            onIokiError = ::onApiError,
            onConnectivityError = ::onConnectivityError,
            onGenericError = ::onGenericError,
            onSpecificIokiError = ::onSpecificApiError,
        )
}
