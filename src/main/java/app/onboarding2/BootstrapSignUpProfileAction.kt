/*
 * Combines bootstrap configuration with the user profile into the RegistrationDetailsData for the
 * sign-up and profile step. The bootstrap is fetched first, and if it fails a generic error is
 * returned without loading the profile. A profile failure becomes DefaultErrorOutcome and drops
 * its cause.
 */
package app.onboarding2

import app.bootstrap.BootstrapRepository
import app.connectivity.ActionOutcome
import result.Result2
import result.Result2.ApiFailure
import result.Result2.ApiSuccess
import app.user.GetUserProfileAction
import app.userprofile.UserProfile

/**
 * Use case to get sign up and profile step
 */
public class BootstrapSignUpProfileAction(
  private val bootstrapRepository: BootstrapRepository,
  private val getUserProfileAction: GetUserProfileAction,
) : SuspendFetcher {
  override suspend fun execute(): Result2<RegistrationDetailsData, ActionOutcome> {
    val bootstrapResult = when (val result = bootstrapRepository.fetchBootstrap()) {
      is BootstrapRepository.BootstrapResult.Success -> result.bootstrap
      is BootstrapRepository.BootstrapResult.BootstrapError -> return ActionOutcome.ProductErrorCompanion.genericError()
    }

    return when (val userProfileResult = getUserProfileAction.execute()) {
      is ApiFailure -> ApiFailure(ActionOutcome.DefaultErrorOutcome)
      is ApiSuccess<*> -> {
        // Assumes the loader's success value is a UserProfile, and any other type throws
        // ClassCastException.
        val userProfileData = userProfileResult.value as UserProfile
        // URLs, email requirement and minimum age come from the bootstrap, and minimumAge is null
        // without a minimumAgeConfirmation. Names, email and confirmations come from the profile.
        // The receipt and newsletter values are null when the configuration disables them. For
        // example, isNewsletterEnabled false gives null even if the profile holds true.
        ApiSuccess(
          RegistrationDetailsData(
            termsOfServiceUrl = bootstrapResult.client.termsOfServiceUrl,
            privacyPolicyUrl = bootstrapResult.client.privacyPolicyUrl,
            imprintUrl = bootstrapResult.client.imprintUrl,
            isEmailMandatory = bootstrapResult.configuration.profile.isEmailRequired,
            firstName = userProfileData.firstName,
            lastName = userProfileData.lastName,
            email = userProfileData.emailAddress,
            minimumAge = bootstrapResult.provider.features.minimumAgeConfirmation?.minimumAge,
            isReceiptsActivated = userProfileData.receipt
              .takeIf { bootstrapResult.configuration.profile.isReceiptsEnabled },
            isNewslettersActivated = userProfileData.newsletter
              .takeIf { bootstrapResult.configuration.profile.isNewsletterEnabled },
            isTermsConfirmed = userProfileData.currentTermsAccepted,
            minimumAgeConfirmed = userProfileData.minimumAgeConfirmed,
          ),
        )
      }
    }
  }
}
