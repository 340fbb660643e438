/*
 * Decides whether the user still has to supply an email address. It fetches the bootstrap
 * configuration, then reads the first profile emitted. It reports Unknown when the bootstrap
 * result is not Success or when any exception is thrown.
 */
package app.email

import app.bootstrap.BootstrapRepository
import logging.logError
import optional.getOrNull
import app.userprofile.UserProfileRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx3.await

class MissingEmailCheckUseCase(
    private val bootstrapRepository: BootstrapRepository,
    private val userProfileRepository: UserProfileRepository,
) : UserHasMissingEmailAction {

    override suspend operator fun invoke(): UserHasMissingEmailAction.Result = try {
        coroutineScope {
            when (val bootstrap = bootstrapRepository.fetchBootstrap()) {
                is BootstrapRepository.BootstrapResult.Success -> {
                    val profile = userProfileRepository.observe().firstOrError().await().getOrNull()
                    val isEmailRequired = bootstrap.bootstrap.configuration.profile.isEmailRequired

                    // A null profile counts the same as an empty address, but the result is still
                    // true only when the configuration requires an email.
                    UserHasMissingEmailAction.Result.Missing(profile?.emailAddress.isNullOrEmpty() && isEmailRequired)
                }

                else -> UserHasMissingEmailAction.Result.Unknown
            }
        }
    } catch (e: Exception) {
        logError(e)
        UserHasMissingEmailAction.Result.Unknown
    }
}
