package app.user

import app.api.ApiService
import app.api.Retryable
import app.api.foldResult
import app.userprofile.UserProfileRepository2
import app.userprofile.awaitUserProfile
import kotlinx.coroutines.flow.first
import optional.toOptionalNullable
import outcome.ActionOutcome
import result.ResultFactory
import result.successValueOrNull
import kotlin.jvm.optionals.getOrNull

internal class UserFlagsRepositoryImpl(
    private val iokiService: ApiService,
    private val userProfileRepository: UserProfileRepository2,
    private val getUserProfileAction: GetUserProfileAction
) : UserFlagsRepository {

    override suspend fun getUserFlags(
        userFlags: UserFlags
    ): ActionOutcome =
        Retryable.retry(
            calculateUserFlagsRequest = {
                userFlags.toUserFlagsRequest(fetchUserFlagsSuspend()).toOptionalNullable()
            },
            calculateUserFlagsRequestRetry = {
                getUserProfileAction.invoke().successValueOrNull()
                    ?.let { userFlags.toUserFlagsRequest(it.version) }
                    .toOptionalNullable()
            },
            commit = { userFlagsRequest ->
                val dto = userFlagsRequest.getOrNull() ?: return@retry ActionOutcome.ProductErrorCompanion.failed()
                iokiService
                    .updateUserFlags(body = dto)
                    .foldResult(
                        onSuccess = { outcome -> ResultFactory.success(Unit) },
                        onFailure = { error ->
                            // A conflict means the profile version is stale, so the request is rebuilt and retried
                            if (error.httpStatusCode == 409) {
                                // Thrown rather than returned so the retry loop rebuilds the
                                // request through calculateUserFlagsRequestRetry with a freshly
                                // fetched profile version.
                                throw Retryable.ConflictException
                            }
                            ActionOutcome.ProductErrorCompanion.failed()
                        },
                        onOfflineHttpError = { ActionOutcome.ProductErrorCompanion.offline() },
                        onNetworkFailure = { ActionOutcome.ProductErrorCompanion.failed() },
                    )
            },
            map = { _ -> ActionOutcome.ProductErrorCompanion.failed() }
        )

    /**
     * Takes only the first emitted profile, so the call waits for one value and then stops
     * collecting.
     */
    private suspend fun fetchUserFlagsSuspend() : Int = userProfileRepository.awaitUserProfile().first().version
}
