package app.referral2

import result.Result2

/** Whether the user may still redeem a friend's referral code. */
interface CanRedeemReferralCodeAction {
    suspend fun canRedeem(): Result2<Boolean, RideData>
}

/** Why the referral data of the user can't be had. */
sealed class RideData {
    data object Unauthenticated : RideData()
    data object Unavailable : RideData()
}
