package sepa

import kotlinx.coroutines.rx3.awaitFirst
import app.bootstrap.BootstrapRepository
import optional.toValue
import app.connectivity.ActionOutcome
import result.ResultFactory
import app.userprofile.UserProfileRepository

class LoadSepaAction(
  private val userProfileRepository: UserProfileRepository,
  private val bootstrapRepository: BootstrapRepository,
) : MandateFetcher {
  override suspend fun fetchMandate(): ActionOutcome {
    // Bootstrap is fetched first; on its error the result is failure and the profile is never
    // read.
    val bootstrap =
      when (val bootstrapResult = bootstrapRepository.fetchBootstrap()) {
        is BootstrapRepository.BootstrapResult.BootstrapError ->
          return ActionOutcome.ProductErrorCompanion.failure<SepaResult>()
        is BootstrapRepository.BootstrapResult.Success -> bootstrapResult.bootstrap
      }

    // Only the first emitted profile is used; an empty value also yields failure.
    val profile =
      userProfileRepository.observeUserProfile()
        .awaitFirst()
        .toValue()
        ?: return ActionOutcome.ProductErrorCompanion.failure<SepaResult>()
    val state = PassengerSelectionState.from(profile)
    // The email comes from the profile, and the colors come from the bootstrap.
    return ResultFactory.success(
      SepaResult(
        state = state,
        email = profile.emailAddress,
        colors = bootstrap.d().f(),
      ),
    )
  }
}
