/*
 * Redeems a referral code through the API service and turns each foldResult branch into a Unit
 * success or a RedeemResult failure. An API error with the invalid-code error becomes InvalidCode.
 * An intercepted call becomes Interrupted. Every other API, connectivity or generic error becomes
 * General.
 */
package app.referral2

import app.api.ApiService
import app.api.NetworkResult
import app.referral2.ReferralCodeRedeemer2.RedeemResult
import app.api.foldResult
import result.asFailure
import result.asSuccess
import logging.LogLevel
import logging.Logger
import logging.logError
import logging.logWarning

class ReferralCodeRedeemer(
    private val iokiService: ApiService
) : ReferralCodeRedeemer2 {

    override suspend fun redeemCode(referralCode: String) = iokiService.redeemReferralCode(referralCode).foldResult(
        onSuccess = {
            Unit.asSuccess()
        },
        onApiError = { failure ->
            if (failure.isInvalidReferralCode()) {
                // Checking the level first skips the log call when warnings are not loggable.
                if (Logger.isLoggable(LogLevel.WARN)) {
                    Logger.warn(this, "Redeeming code was invalid", null)
                }
                RedeemResult.InvalidCode.asFailure()
            } else {
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(this, "error on redeeming referral code", null)
                }
                RedeemResult.General.asFailure()
            }
        },
        onConnectivityError = { failure ->
            logWarning(failure.error)
            RedeemResult.General.asFailure()
        },
        onGenericError = { failure ->
            logError(failure.error)
            RedeemResult.General.asFailure()
        },
        onIntercepted = {
            if (Logger.isLoggable(LogLevel.WARN)) {
                // Interception is logged as a warning, like an invalid code, but reported as
                // Interrupted rather than General.
                Logger.warn(this, "error on redeeming referral code", null)
            }
            RedeemResult.Interrupted.asFailure()
        }

    )
}

/** The backend refuses an unknown or own referral code with this error code. */
private fun NetworkResult.Failure.ApiFailure.isInvalidReferralCode(): Boolean =
    errors.any { it.code == "referral_code_invalid" }
