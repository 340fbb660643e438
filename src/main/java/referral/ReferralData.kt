/*
 * Holds the referral description, the invitations left, the code and a message.
 */
package referral

import text.ref.ErrorMessage

data class ReferralData(
    val description: String,
    val invitationsLeft: Int,
    val code: String,
    val message: ErrorMessage,
)
