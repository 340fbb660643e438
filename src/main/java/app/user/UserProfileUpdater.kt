/*
 * Edits the user's name, email and additional data with an update request stamped with the profile
 * version from the repository. invoke reads the stored version, builds the request and hands it to
 * updateUser, which runs it through Retryable.retry. On an HTTP 409 the API error handler throws
 * ConflictException, and the retry step refetches the profile to use its newer version. Every
 * outcome ends as a Result of Unit or an ActionOutcome error.
 */
package app.user

import profileupdate.MarketingUpdate as AdditionalDataInput
import app.api.ApiService
import app.api.NetworkResult.Failure as NetworkFailure
import app.api.Retryable
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import app.flow.firstValue
import logging.LogLevel
import logging.Logger
import app.connectivity.ActionOutcome
import result.Result2 as Result
import result.getOrNull
import result.success
import app.userprofile.UserProfileRepository
import app.userprofile.awaitUserProfile
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import kotlin.jvm.optionals.getOrNull
import optional.toOptionalNullable
import java.util.Optional

@Suppress("TooManyFunctions")
internal class UserProfileUpdater(
    private val userProfileRepository: UserProfileRepository,
    private val getUserProfileAction: GetUserProfileAction,
    private val iokiService: ApiService,
) : EditUserProfileAction {

    /**
     * Suspends until the repository yields a profile, then reads the version from the first value.
     */
    private suspend fun getUserVersion(): Int = userProfileRepository.awaitUserProfile().firstValue().version

    /**
     * block and retryBlock only produce the request, wrapped in an Optional; the network call
     * itself happens in onSuccess.
     */
    private suspend fun updateUser(apiUpdateUserRequest: ApiUpdateUserRequest) = Retryable.retry(
        block = { apiUpdateUserRequest.toOptionalNullable() },
        retryBlock = {
            val userProfile = getUserProfileAction.execute().getOrNull()
            userProfile?.let { apiUpdateUserRequest.copy(version = it.version) }.toOptionalNullable()
        },
        onSuccess = { optionalRequest: Optional<ApiUpdateUserRequest> ->
            optionalRequest.getOrNull()?.let { apiRequest ->
                iokiService.updateUser(apiRequest).foldResult(
                    onSuccess = { success(Unit) },
                    onIokiError = { failure -> this.editNameApiError(failure) },
                    onConnectivityError = { failure -> this.editNameConnectivityError(failure) },
                    onGenericError = { failure -> this.editNameGenericError(failure) },
                )
            } ?: ActionOutcome.genericError()
        },
        onFailure = { throwable ->
            if (Logger.isEnabled(LogLevel.WARN)) {
                Logger.warn(
                    this,
                    "Failed to edit user name after retries",
                    throwable,
                )
            }
            ActionOutcome.genericError()
        },
        1,
    )

    private fun editNameApiError(failure: NetworkFailure.ApiFailure): Result<Unit, ActionOutcome> {
        // HTTP 409 Conflict
        if (failure.httpStatusCode == 409) throw Retryable.ConflictException
        logFailure(failure) { "error on updating user" }
        // Other API failures become an API error with the first error code, or a generic error
        // when the response carries none.
        return failure.firstErrorCode?.let { ActionOutcome.apiError(it) } ?: ActionOutcome.genericError()
    }

    private fun editNameConnectivityError(
        failure: NetworkFailure.ConnectivityFailure,
    ): Result<Unit, ActionOutcome> {
        if (Logger.isEnabled(LogLevel.WARN)) {
            Logger.warn(this, "Failed to edit user name", failure.exception)
        }
        return ActionOutcome.connectivityError()
    }

    private fun editNameGenericError(failure: NetworkFailure.GenericFailure): Result<Unit, ActionOutcome> {
        if (Logger.isEnabled(LogLevel.ERROR)) {
            Logger.error(this, "Failed to edit user name", failure.exception)
        }
        return ActionOutcome.genericError()
    }

    override suspend operator fun invoke(
        firstName: String?,
        lastName: String?,
        email: String?,
        additionalData: AdditionalDataInput?,
    ): Result<Unit, ActionOutcome> {
        val version = getUserVersion()
        return updateUser(
            ApiUpdateUserRequest(
                version = version,
                firstName = firstName,
                lastName = lastName,
                email = email.toApiEmail(),
                null,
                null,
                additionalData = additionalData?.toApiAdditionalData(),
            ),
        )
    }
}
