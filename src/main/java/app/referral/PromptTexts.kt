package app.referral

/** The referral prompt's share message. Arguments: the code, the product's page, the product's name. */
object ReferralMessages {
    val shareMessage = R.string.referral_prompt_share_message
}

/** The referral prompt's count of invites left. */
object PromptPlurals {
    val invitesLeft = R.plurals.referral_share_freebies
}
