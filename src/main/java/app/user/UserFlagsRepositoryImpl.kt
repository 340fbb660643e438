/*
 * Sends user flags to the backend, stamped with the profile version, through Retryable.retry. The
 * first attempt reads the version from the profile repository, while the retry block runs
 * GetUserProfileAction and builds the request from that profile's version. The response handling
 * turns a 409 into Retryable.ConflictException, connectivity errors into offline, and other errors
 * into failed.
 */
package app.user

import app.api.ApiService
import app.api.Retryable
import app.api.foldResult
import app.userprofile.UserProfileRepository
import app.userprofile.awaitUserProfile
import optional.toOptionalNullable
import app.connectivity.ActionOutcome
import result.ResultFactory
import result.Result2
import result.valueOrNull
import kotlin.jvm.optionals.getOrNull

internal class UserFlagsRepositoryImpl(
    private val iokiService: ApiService,
    private val userProfileRepository: UserProfileRepository,
    private val getUserProfileAction: GetUserProfileAction
) : UpdateUserFlagsAction {

    /**
     * When no version is available, the request is an empty optional, and onSuccess returns failed
     * without any network call; onFailure also reports failed.
     */
    override suspend fun updateUserFlags(
        userFlags: UserFlags
    ): Result2<Unit, ActionOutcome> =
        Retryable.retry(
            block = {
                userFlags.toUserFlagsRequest(fetchUserFlagsSuspend()).toOptionalNullable()
            },
            retryBlock = {
                getUserProfileAction.execute().valueOrNull()
                    ?.let { userFlags.toUserFlagsRequest(it.version) }
                    .toOptionalNullable()
            },
            onSuccess = { userFlagsRequest ->
                val dto = userFlagsRequest.getOrNull() ?: return@retry ActionOutcome.ProductErrorCompanion.failed()
                iokiService
                    .updateUserFlags(body = dto)
                    .foldResult(
                        onSuccess = { outcome -> ResultFactory.success(Unit) },
                        onApiError = { error ->
                            // A conflict means the profile version is stale, so the request is rebuilt and retried
                            if (error.httpStatusCode == 409) {
                                throw Retryable.ConflictException
                            }
                            ActionOutcome.ProductErrorCompanion.failed()
                        },
                        onConnectivityError = { ActionOutcome.ProductErrorCompanion.offline() },
                        onGenericError = { ActionOutcome.ProductErrorCompanion.failed() },
                    )
            },
            onFailure = { _ -> ActionOutcome.ProductErrorCompanion.failed() }
        )

    /**
     * Yields null when awaitUserProfile returns no profile.
     */
    private suspend fun fetchUserFlagsSuspend() : Int? = userProfileRepository.awaitUserProfile()?.version
}
