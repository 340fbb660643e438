/*
 * Sends a promo code to the API for redemption and reduces the reply to an ActionOutcome that
 * carries Unit on success.
 */
package app.promocode

import app.api.ApiService
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import com.dormeria.lib.api.v1.models.ApiRedeemPromoCodeRequest
import errors.ErrorCode
import logging.logError
import logging.logWarning
import text.ref.ErrorMessage
import app.connectivity.ActionOutcome
import result.asSuccess

class RedeemPromoCodeService(
    private val iokiService: ApiService,
) : PromoCodeRedeemer {
    /**
     * The code is sent exactly as given and the success body is discarded. API errors surface the
     * first error code, or a generic message when there is none. Connectivity failures are logged
     * as warnings, and generic or intercepted failures end as a generic error.
     */
    override suspend fun redeemPromoCode(code: String) =
        iokiService.redeemPromoCode(ApiRedeemPromoCodeRequest(code)).foldResult(
            onSuccess = {
                Unit.asSuccess()
            },
            onApiError = {
                logFailure(it) { "error on redeeming promo code" }
                ActionOutcome.failure(
                    it.firstErrorCode() ?: ErrorMessage.fromResource(ErrorCode.genericError)
                )
            },
            onConnectivityError = {
                logWarning(it.error)
                ActionOutcome.connectivityError()
            },
            onGenericError = {
                logError(it.error)
                ActionOutcome.genericError()
            },
            onIntercepted = {
                logFailure(it) { "error on redeeming promo code" }
                ActionOutcome.genericError()
            }
        )
}
