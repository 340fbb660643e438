/*
 * Loads the user's promotion discounts together with links to the codes that granted them, using
 * two API calls made one after the other. fetchLanroDex first fetches redeemed promo codes and
 * keeps the list only on success. It then fetches the credit balance, keeps entries on the
 * PROMOTION channel and maps each one through the injected PersonalDiscountMapper. A failure of
 * the first call only leaves urls empty, while the second call's result decides the returned
 * outcome.
 */
package app.promocode

import app.api.ApiService
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountResponse
import com.dormeria.lib.api.v1.models.ApiRedeemedPromoCodeResponse
import errors.ErrorCode
import logging.logError
import logging.logWarning
import text.ref.ErrorMessage
import app.connectivity.ActionOutcome
import result.asSuccess
import result.valueOrNull

class PersonalDiscountRepository(
    private val iokiService: ApiService,
    private val formatPromoCodeAction: PersonalDiscountMapper,
) : PersonalDiscountSource {
    /**
     * valueOrNull turns any failure of the redeemed-codes call into null, so discounts still load,
     * each with a null url.
     */
    override suspend fun fetchLanroDex() =
        applyPromoCodes(fetchRedeemedCodes().valueOrNull())

    /**
     * Each failure branch is logged and turned into an ActionOutcome. An API error keeps its first
     * error code, or a generic error message when it has none.
     */
    private suspend fun fetchRedeemedCodes() =
        iokiService.getRedeemedPromoCodes().foldResult(
            onSuccess = { redeemedPromoCodeResponses: List<ApiRedeemedPromoCodeResponse> -> redeemedPromoCodeResponses.asSuccess() },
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
            },
        )

    /**
     * Entries from other channels are dropped before mapping. Each url comes from the first
     * redeemed code whose id equals the discount's redeemedPromoCodeId; no match or a null list
     * gives a null url. API, connectivity and generic errors become outcomes as in
     * fetchRedeemedCodes.
     */
    private suspend fun applyPromoCodes(redeemedPromoCodes: List<ApiRedeemedPromoCodeResponse>?) =
        iokiService.getCreditBalance().foldResult(
            onSuccess = { creditBalanceResponse ->
                creditBalanceResponse.filter { it.channel == ApiPersonalDiscountResponse.Channel.PROMOTION }
                    .map { discount: ApiPersonalDiscountResponse ->
                        val url = redeemedPromoCodes?.firstOrNull { it.id == discount.redeemedPromoCodeId }?.url
                        formatPromoCodeAction.map(discount, url)
                    }.asSuccess()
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
        )
}
