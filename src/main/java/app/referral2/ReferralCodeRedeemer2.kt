/*
 * Declares a suspending redemption of a referral code, returning a Result2 over Unit and three
 * RedeemResult outcomes.
 */
package app.referral2

import result.Result2

interface ReferralCodeRedeemer2 {
  suspend fun redeemCode(code: String): Result2<Unit, RedeemResult>

  sealed class RedeemResult {
    data object InvalidCode: RedeemResult()
    data object General: RedeemResult()
    data object Interrupted: RedeemResult()
  }
}
