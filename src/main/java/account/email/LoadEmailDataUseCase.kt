/*
 * Builds the data for editing an email from two sources: bootstrap configuration supplies
 * isEmailRequired, and the user profile action supplies the profile. The bootstrap is fetched
 * first, and if it isn't a Success the profile is never requested. Every profile failure is logged
 * and then reduced to ApiFailure(Unit), so callers can't tell the failure kinds apart.
 */
package account.email

import app.bootstrap.BootstrapRepository
import app.user.GetUserProfileAction
import logging.Logger
import result.Result2
import result.Result2.ApiFailure
import result.Result2.ApiSuccess
import result.asFailure

class LoadEmailDataUseCase(
    private val getUserProfileAction: GetUserProfileAction,
    private val bootstrapRepository: BootstrapRepository
) : EmailSource {

    override suspend fun fetchEmailData(): Result2<EmailSource.EmailData, Unit> {
        (bootstrapRepository.fetchBootstrap() as? BootstrapRepository.BootstrapResult.Success)?.let { bootstrapResult ->
            val isEmailRequired = bootstrapResult.bootstrap.configuration.profile.isEmailRequired
            return when (val result = getUserProfileAction.execute()) {
                is ApiFailure -> {
                    // Interrupted is logged as a warning, and Error, NotLoggedIn and Unavailable
                    // are logged as errors.
                    when (result.value) {
                        GetUserProfileAction.Failure.Error, GetUserProfileAction.Failure.NotLoggedIn, GetUserProfileAction.Failure.Unavailable -> {
                            Logger.e(this) {
                                "Failed to load edit email data"
                            }
                            ApiFailure(Unit)
                        }
                        GetUserProfileAction.Failure.Interrupted -> {
                            Logger.w(this) {
                                "Failed to load edit email data: Interrupted"
                            }

                            ApiFailure(Unit)
                        }
                    }
                }
                is ApiSuccess -> ApiSuccess(
                    EmailSource.EmailData(
                        userProfile = result.value,
                        isEmailRequired = isEmailRequired
                    )
                )
            }
        }

        // Reached only when the bootstrap result isn't Success. This failure is returned without
        // any log entry.
        return Unit.asFailure()
    }
}
