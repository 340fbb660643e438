package app.analytics.events

/** The back button of the referrals screen was tapped. */
object MenuReferralsBackCtaTap : NamedAnalyticsEvent("menu_referrals_back_cta_tap")

/** A friend's code was sent to be redeemed. */
object MenuReferralsCodeValRedeemCtaTap : NamedAnalyticsEvent("menu_referrals_code_val_redeem_cta_tap")

/** The user's own code was shared. */
object MenuReferralsMaxReachedCtaTap : NamedAnalyticsEvent("menu_referrals_max_reached_cta_tap")

/** The app was shared (no invites left). */
object MenuReferralsShareAsCtaTap : NamedAnalyticsEvent("menu_referrals_share_as_cta_tap")

/** The referral prompt was closed. */
object MenuReferralsCodeValCloseCtaTap : NamedAnalyticsEvent("menu_referrals_code_val_close_cta_tap")

/** The user's code was shared from the referral prompt. */
object MenuReferralsCodeValShareCtaTap : NamedAnalyticsEvent("menu_referrals_code_val_share_cta_tap")
