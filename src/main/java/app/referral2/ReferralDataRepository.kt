/*
 * Loads the user's referral data in two steps: the user profile first, then, only if that
 * succeeds, the bootstrap. The provider's referral description is then joined with the profile's
 * code and remaining invites. NotLoggedIn maps to Unauthenticated and other profile failures to
 * Unavailable. A non-Success bootstrap, disabled referrals or a missing user code all yield
 * Unauthenticated.
 */
package app.referral2

import app.bootstrap.BootstrapRepository
import result.Result2
import result.asFailure
import result.asSuccess
import result.flatMap
import result.mapFailure
import app.user.GetUserProfileAction
import app.userprofile.UserProfile
import app.referral2.ReferralRepository.ReferralData
import com.dormeria.lib.api.v1.models.ApiProvider
import logging.LogLevel
import logging.Logger

class ReferralDataRepository(
    private val getUserProfileAction: GetUserProfileAction,
    private val bootstrapRepository: BootstrapRepository
) : ReferralRepository {

    /**
     * Succeeds only when both the provider's referrals feature and the profile's referral code are
     * non-null. The description comes from the provider, while the code and invitesLeft come from
     * the profile.
     */
    private fun buildReferralData(provider: ApiProvider, userProfile: UserProfile): Result2<ReferralRepository.ReferralData, RideData> {
        val referrals = provider.features.referrals
        val userReferralCode = userProfile.referralCode

        return when {
            // A missing referrals feature is reported as Unauthenticated, not Unavailable, just
            // like a missing code.
            referrals == null -> {
                if (Logger.isLoggable(LogLevel.ERROR)) Logger.error(this, "Failed to get referral data. Referrals are disabled", null)
                RideData.Unauthenticated.asFailure()
            }
            userReferralCode == null -> {
                if (Logger.isLoggable(LogLevel.ERROR)) Logger.error(this, "Failed to get referral data. User referral code is null", null)
                RideData.Unauthenticated.asFailure()
            }
            else -> ReferralData(
                invitesLeft = userProfile.remainingReferrals,
                code = userReferralCode,
                description = referrals.description
            ).asSuccess()
        }
    }

    override suspend fun fetchReferralData(): Result2<ReferralData, RideData> {

        return getUserProfileAction()
            .mapFailure {
                when (it) {
                    GetUserProfileAction.Failure.NotLoggedIn -> RideData.Unauthenticated
                    GetUserProfileAction.Failure.Unavailable -> RideData.Unavailable
                    else -> RideData.Unavailable
                }
            }
            .flatMap { userProfile ->
                when (val result = bootstrapRepository.fetchBootstrap()) {
                    is BootstrapRepository.BootstrapResult.Success -> {
                        // Only a Success bootstrap reaches this point; every other BootstrapResult
                        // becomes Unauthenticated below.
                        buildReferralData(result.bootstrap.provider, userProfile)
                    }
                    else -> RideData.Unauthenticated.asFailure()
                }
            }
    }
}
