/*
 * Builds the referral screen's starting data by asking whether the user can redeem a code and
 * fetching the user's referral data, then merging both results. The merge goes through combine and
 * toInitialReferralData. Any failure is replaced with Unit, so callers learn only that loading
 * failed, not why.
 */
package app.referral2

import result.Result2
import app.result.combine
import result.mapFailure

class InitialReferralDataLoader(
    private val canRedeemReferralCodeAction: CanRedeemReferralCodeAction,
    private val getReferralDataAction: ReferralRepository
) : InitialReferralDataProvider {

    private fun toInitialReferralData(canRedeem: Boolean, referralData: ReferralRepository.ReferralData) =
        InitialReferralDataProvider.InitialReferralData(
            description = referralData.description,
            invitesLeft = referralData.invitesLeft,
            code = referralData.code,
            canRedeem = canRedeem
        )

    override suspend fun load(): Result2<InitialReferralDataProvider.InitialReferralData, Unit> {
        // Both calls always run, one after the other; the second does not wait on the first's
        // outcome.
        val canRedeemResult = canRedeemReferralCodeAction.canRedeem()
        val referralDataResult = getReferralDataAction.fetchReferralData()

        return combine(
            canRedeemResult, referralDataResult
        ) { canRedeem, referralData ->
            toInitialReferralData(canRedeem, referralData)
        }.mapFailure { Unit }
    }
}
