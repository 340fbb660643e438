/*
 * Plain value model of the user's profile, with nested support-contact and marketing groups;
 * equality is field by field, so distinctUntilChanged in the repository can drop identical
 * profiles.
 */
package app.userprofile

data class UserProfile(
    val id: String,
    val phoneNumber: String,
    val firstName: String?,
    val lastName: String?,
    val customerId: String?,
    val version: Int,
    val isRegistered: Boolean,
    val currentTermsAccepted: Boolean,
    val minimumAgeConfirmed: Boolean,
    val emailAddress: String,
    val isEmailAddressConfirmed: Boolean,
    val newsletter: Boolean,
    val receipt: Boolean,
    val tracking: Boolean?,
    val referralCode: String?,
    val remainingReferrals: Int,
    val hasRedeemedReferralCode: Boolean,
    val hasSelvaTecAccount: Boolean,
    val selvaTecContactDetails: SelvaTecSupportDetails?,
    val marketing: Marketing,
) {
    data class SelvaTecSupportDetails(
        val email: String,
        val subject: String,
        val body: String,
    )

    /**
     * Every field is nullable, so each marketing setting can be absent independently of the
     * others.
     */
    data class Marketing(
        val isAllowed: Boolean?,
        val airshipNamedUserId: String?,
        val pushEnabled: Boolean?,
        val messageCenterEnabled: Boolean?,
    )
}
