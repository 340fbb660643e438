/*
 * Declares a suspending fetch of referral data (invites left, code, description) wrapped in a
 * Result2.
 */
package app.referral2

interface ReferralRepository {
  /**
   * Fetches the user's referral information.
   */
  suspend fun fetchReferralData(): result.Result2<ReferralData, RideData>

  data class ReferralData(
    val invitesLeft: Int,
    val code: String,
    val description: String
  )
}
