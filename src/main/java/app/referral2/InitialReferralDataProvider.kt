/*
 * Declares how referral screen data is loaded and what it holds; failures carry no detail.
 */
package app.referral2

import result.Result2

interface InitialReferralDataProvider {
    suspend fun load(): Result2<InitialReferralData, Unit>

    data class InitialReferralData(
        val description: String,
        val invitesLeft: Int,
        val code: String,
        val canRedeem: Boolean
    )
}
