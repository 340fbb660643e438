/*
 * Decides whether the current user may redeem a referral code: true only when referrals are
 * enabled and the profile shows no code redeemed yet. NotLoggedIn maps to Unauthenticated, and any
 * other profile failure maps to Unavailable.
 */
package app.referral2

import referral.ReferralsEnabledAction
import result.Result2
import result.asFailure
import result.asSuccess
import app.user.GetUserProfileAction

class ReferralRedeemableChecker(
    private val getUserProfileAction: GetUserProfileAction,
    private val referralsEnabledAction: ReferralsEnabledAction
) : CanRedeemReferralCodeAction {

    override suspend fun canRedeem(): Result2<Boolean, RideData> {
        return when (val userProfileResult = getUserProfileAction()) {
            is Result2.ApiFailure -> when (userProfileResult.error) {
                is GetUserProfileAction.Failure.NotLoggedIn -> RideData.Unauthenticated.asFailure()
                is GetUserProfileAction.Failure.Unavailable -> RideData.Unavailable.asFailure()
                else -> RideData.Unavailable.asFailure()
            }
            is Result2.ApiSuccess -> {
                // The enabled check runs only after the profile loads; with referrals disabled the
                // answer is a false success, not a failure.
                val referralsEnabled = referralsEnabledAction()
                (referralsEnabled && !userProfileResult.value.hasRedeemedReferralCode).asSuccess()
            }
        }
    }
}
