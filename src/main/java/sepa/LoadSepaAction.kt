/*
 * Builds the SepaResult for the form by fetching the bootstrap and then the user profile,
 * suspending on each in turn. A bootstrap error returns before the profile is read, and either
 * failure yields the same product-error outcome.
 */
package sepa

import kotlinx.coroutines.rx3.awaitFirst
import app.bootstrap.BootstrapRepository
import optional.unwrapOrNull
import app.connectivity.ActionOutcome
import result.Result2
import result.ResultFactory
import app.userprofile.UserProfileRepository

class LoadSepaAction(
  private val userProfileRepository: UserProfileRepository,
  private val bootstrapRepository: BootstrapRepository,
) : MandateFetcher {
  override suspend fun fetchMandate(): Result2<SepaResult, ActionOutcome> {
    val bootstrap =
      when (val bootstrapResult = bootstrapRepository.fetchBootstrap()) {
        is BootstrapRepository.BootstrapResult.BootstrapError ->
          return ActionOutcome.ProductErrorCompanion.failure()
        is BootstrapRepository.BootstrapResult.Success -> bootstrapResult.bootstrap
      }

    val profile =
      userProfileRepository.observeUserProfile()
        .awaitFirst()
        .unwrapOrNull()
        ?: return ActionOutcome.ProductErrorCompanion.failure()
    val state = NameFormatter.formatFullName(profile)
    // The email comes from the profile, and the company (the operator) from the bootstrap.
    return ResultFactory.success(
      SepaResult(
        name = state,
        email = profile.emailAddress,
        company = bootstrap.provider.name,
      ),
    )
  }
}
