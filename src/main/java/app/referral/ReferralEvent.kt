package app.referral

/** What the referrals store hands on to the screen: after a redeemed code (CopyClick), after a failed one (ShareClick). */
sealed class ReferralEvent {
    data object ShareClick : ReferralEvent()
    data object CopyClick : ReferralEvent()
}
