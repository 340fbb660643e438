/*
 * Tracks the referral screen: not started, loading, loaded with invite and redeem parts, or
 * failed.
 */
package app.referral

sealed class ReferralState {
    data object Initial : ReferralState()
    data object Loading : ReferralState()
    data class Ready(
        val productName: String,
        val refer: InviteState,
        val redeem: ShareCodeState
    ) : ReferralState()
    data object Failure : ReferralState()
}
