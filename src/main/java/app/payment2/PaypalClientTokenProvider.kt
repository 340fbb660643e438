/*
 * Fetches a PayPal client token from the API and folds each outcome into a paypal Result. A
 * successful response becomes a client-token result. API, connectivity and generic failures are
 * each logged and mapped to a product error outcome.
 */
package app.payment2

import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import com.dormeria.lib.api.v1.models.ApiPaypalClientTokenResponse
import paypal.Result
import paypal.ResultFactory
import logging.Logger
import app.connectivity.ActionOutcome

class PaypalClientTokenProvider internal constructor(
    private val iokiService: ApiService,
) : PaypalCheckout {

    override suspend fun fetchClientToken(): Result = iokiService.getPaypalClientToken().foldResult(
        onSuccess = { it.toClientToken() },
        onApiFailure = { it.toPaymentMethodResult() },
        onConnectivityFailure = { it.onNetworkError() },
        onGenericFailure = { it.onServerError() },
    )

    private fun ApiPaypalClientTokenResponse.toClientToken(): Result =
        ResultFactory.fromClientToken(clientToken)

    private fun NetworkResult.Failure.ApiFailure.toPaymentMethodResult(): Result {
        logFailure(this) { "Failed to create paypal client token" }

        // The first error code of the API failure, if there is one, selects the message; without
        // one, the result is the unknown error.
        val errorCode = firstErrorCode
        return errorCode?.let { ActionOutcome.ProductErrorCompanion.fromErrorMessage(it) }
            ?: ActionOutcome.ProductErrorCompanion.unknownError()
    }

    private fun NetworkResult.Failure.ConnectivityFailure.onNetworkError(): Result {
        // Unlike the other failures, connectivity failures are logged only as warnings, and they
        // yield the connectivity error.
        Logger.instance.w(error) { "Failed to create paypal payment method." }
        return ActionOutcome.ProductErrorCompanion.connectivityError()
    }

    private fun NetworkResult.Failure.GenericFailure.onServerError(): Result {
        Logger.instance.e(error) { "Failed to create paypal client token" }
        return ActionOutcome.ProductErrorCompanion.unknownError()
    }
}
