package app.referral

/** The texts the referrals screen shares: the invitation with the user's code, and the app itself when no invites are left. */
internal object ReferralStrings {
    /** Arguments: the code, the product's name, the product's page. */
    val inviteShareMessage = R.string.referral_invite_share_message
    val noInvitesDescription = R.string.referral_no_invites_description

    /** Arguments: the product's name, the product's page. */
    val noInvitesShareMessage = R.string.referral_no_invites_share_message
}
