/*
 * Works out whether the user still owes a marketing or tracking consent answer. execute turns the
 * provider features from the bootstrap response into two requirement flags, and isMissingConsent
 * checks them against the latest user profile. If the bootstrap response, its provider or
 * features, or the profile is absent, the result is false.
 */
package app.onboarding2

import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import kotlinx.coroutines.rx3.awaitFirstOrNull as awaitValueOrNull
import app.userprofile.UserProfile
import app.userprofile.UserProfileRepository
import app.userprofile.userProfileFlow

public class BootstrapConsentRequirementAction(
  private val bootstrapRepository: BootstrapRepository,
  private val userProfileRepository: UserProfileRepository,
) : SuspendRefresher {
  /**
   * Returns true only when a required consent has a null answer, since both true and false count
   * as answered. For example, tracking required with tracking null gives true.
   */
  private suspend fun isMissingConsent(
    requiresMarketingConsent: Boolean,
    requiresTrackingConsent: Boolean,
  ): Boolean {
    // A consent is missing when it is required but the profile holds no answer for it
    return (getLatestUserProfile()?.let { latestUserProfile ->
      listOf(
        Pair(requiresMarketingConsent, latestUserProfile.marketing.isAllowed),
        Pair(requiresTrackingConsent, latestUserProfile.tracking),
      ).any { (required, granted) -> required && granted == null }
    } ?: false)
  }

  override suspend fun execute(): Boolean {
    // A null marketingEnabled counts as not required, because of the comparison with true.
    return bootstrapRepository.fetchBootstrapResponse()
      ?.provider
      ?.features
      ?.let { featureSupport ->
        isMissingConsent(
          requiresMarketingConsent = featureSupport.marketingEnabled == true,
          requiresTrackingConsent = featureSupport.privacy,
        )
      }
      ?: false
  }

  private suspend fun getLatestUserProfile(): UserProfile? {
    // Takes the first profile the flow emits, or null if it completes without emitting one.
    return userProfileFlow(userProfileRepository).awaitValueOrNull()
  }
}
