package app.referral

/**
 * The referrals store's actions (Referrals.kt), under the name its reducer gives them: redeem a code, load the
 * screen's data, and hand an event on to the screen.
 */
sealed class AddressFormatter {
    /** Redeem the friend's code that was entered. */
    data class SourceRequested(val code: String) : AddressFormatter()

    /** Load the user's referral data and whether a code may be redeemed. */
    data object SubmitRequested : AddressFormatter()

    /** Pass [event] on to the screen. */
    data class ConfirmRequested(val event: ReferralEvent) : AddressFormatter()
}
