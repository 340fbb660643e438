/*
 * Sends the user's anonymous tracking choice to the server as a profile update, with one retry
 * when the versions conflict. execute takes the version from the cached profile and builds the
 * request. It then passes Retryable three blocks: one supplies that request, one refreshes the
 * version from the server, and one calls the API and maps each kind of result to an ActionOutcome.
 */
package app.onboarding2

import app.api.ApiService
import app.api.Retryable
import app.api.foldResult
import app.api.logFailure
import app.user.GetUserProfileAction
import app.userprofile.UserProfileRepository
import app.userprofile.userProfileFlow
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import kotlin.jvm.optionals.getOrNull
import logging.LogLevel
import logging.Logger
import optional.toOptionalNullable
import app.connectivity.ActionOutcome
import kotlinx.coroutines.rx3.awaitFirst
import result.Result2
import result.success
import result.valueOrNull

class UserProfileUpdater(
    private val iokiService: ApiService,
    private val userProfileRepository: UserProfileRepository,
    private val getUserProfileAction: GetUserProfileAction
) : BooleanSuspendAction {

    /**
     * A successful update returns Unit. The handlers below report connectivity failures as a
     * connectivity error and all other failures as failed.
     */
    override suspend fun execute(anonymousTracking: Boolean): Result2<Unit, ActionOutcome> {
        // Suspends until the repository's profile stream emits once. The version of that profile
        // goes into the request.
        val userProfile = userProfileRepository.userProfileFlow().awaitFirst()
        // Only the version and the tracking flag are set; all other arguments are null.
        val request = ApiUpdateUserRequest(userProfile.version, null, null, null, null, anonymousTracking, null)

        // The retry block keeps the first request and replaces only its version with the one just
        // fetched. If that fetch gives no value, the optional is empty and onSuccess returns a
        // failed outcome without calling the API.
        return Retryable.retry(
            block = { request.toOptionalNullable() },
            retryBlock = {
                val latestProfile = getUserProfileAction.execute().valueOrNull()
                (if (latestProfile != null) request.copy(version = latestProfile.version) else null).toOptionalNullable()
            },
            onSuccess = { optionalRequest ->
                val updatedRequest = optionalRequest.getOrNull() ?: return@retry ActionOutcome.failed()
                iokiService.updateUser(updatedRequest).foldResult(
                    onSuccess = { success(Unit) },
                    onApiError = { response ->
                        // A conflict (409) makes the update retry
                        if (response.httpStatusCode == 409) {
                            // Throwing asks Retryable to run requestUpdate and try again with the
                            // server's current version; maxAttempts = 1 allows one such retry.
                            throw Retryable.ConflictException
                        }
                        logFailure(response) { "error on updating user" }
                        ActionOutcome.failed()
                    },
                    onConnectivityFailure = { failure ->
                        if (Logger.isLoggable(LogLevel.WARN)) {
                            // Connectivity failures are only warned about, unlike other errors,
                            // and come back as a connectivity outcome.
                            Logger.warn(this@UserProfileUpdater, "Failed to update user tracking", failure.throwable)
                        }
                        ActionOutcome.connectivityError()
                    },
                    onGenericFailure = { failure ->
                        if (Logger.isLoggable(LogLevel.ERROR)) {
                            // Other throwables are logged at error level, when that level is
                            // enabled, and reported as a plain failure.
                            Logger.error(this@UserProfileUpdater, "Failed to update user tracking", failure.throwable)
                        }
                        ActionOutcome.failed()
                    }
                )
            },
            onFailure = { throwable ->
                if (Logger.isLoggable(LogLevel.WARN)) {
                    // Any throwable that Retryable passes to onFailure is logged as a warning and
                    // turned into a failed outcome.
                    Logger.warn(this@UserProfileUpdater, "Failed to update user trackings after retries", throwable)
                }
                ActionOutcome.failed()
            },
            maxAttempts = 1
        )
    }
}
