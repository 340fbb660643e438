/*
 * Fetches the client info from the API service and maps each outcome to a ClientInfoUrlsResult.
 * Failed attempts are retried. The loop makes up to four attempts, and each error is followed by a
 * delay taken from fibonacciDelays. A success returns at once. A fifth call outside the loop is
 * returned whatever its outcome, so callers see an error only when every attempt has failed.
 */
package app.terms

import app.api.ApiService
import app.api.firstErrorCode
import app.api.foldResult
import app.api.logFailure
import app.retry.fibonacciDelays
import app.terms.GetClientInfoUrlsAction.ClientInfoUrlsResult
import app.terms.GetClientInfoUrlsAction.ClientInfoUrlsResult.ClientInfoUrlsError
import app.terms.GetClientInfoUrlsAction.ClientInfoUrlsResult.ClientInfoUrlsError.Connectivity
import app.terms.GetClientInfoUrlsAction.ClientInfoUrlsResult.ClientInfoUrlsError.Generic
import app.terms.GetClientInfoUrlsAction.ClientInfoUrlsResult.ClientInfoUrlsError.Interrupted
import app.terms.GetClientInfoUrlsAction.ClientInfoUrlsResult.Success
import kotlinx.coroutines.delay
import logging.logError
import logging.logWarning

class GetClientInfoUrlsActionImpl(
    private val iokiService: ApiService,
) : GetClientInfoUrlsAction {

    override suspend fun getClientInfoUrls(): ClientInfoUrlsResult {
        // This value both seeds fibonacciDelays and sets the attempt count: repeat runs 5 - 1 = 4
        // times, and the final call makes five requests at most.
        val initialDelay = 5
        val retryDelayFibonacci = fibonacciDelays(initialDelay)
        // Errors are retried after a delay; the result of the last attempt is returned as it is.
        repeat(initialDelay - 1) {
            // The five lambdas map, in turn, to Success, Generic with the first error code,
            // Connectivity, Generic without a message, and Interrupted.
            val response: ClientInfoUrlsResult =
                iokiService.getClientInfo()
                    .foldResult(
                        { Success(it.termsOfServiceUrl, it.privacyPolicyUrl, it.imprintUrl) },
                        {
                            logFailure(it) { "error on getting client info" }
                            Generic(it.firstErrorCode())
                        },
                        {
                            logWarning(it.error)
                            Connectivity
                        },
                        {
                            logError(it.error)
                            // Generic(null) carries no message, so the view model shows its
                            // generic error text instead.
                            Generic(null)
                        },
                        { Interrupted },
                    )

            // Interrupted is also a ClientInfoUrlsError, so it is delayed and retried like the
            // other errors rather than ending the loop.
            if (response is ClientInfoUrlsError) {
                // kotlinx delay reads the value as milliseconds.
                delay(retryDelayFibonacci.first().toLong())
                retryDelayFibonacci.drop(1)
            } else if (response is Success) {
                // A success skips any remaining attempts and the final call.
                return response
            }
        }
        // The mapping must stay identical to the one inside the loop, so the last attempt reports
        // errors in the same way.
        return iokiService.getClientInfo()
            .foldResult(
                { Success(it.termsOfServiceUrl, it.privacyPolicyUrl, it.imprintUrl) },
                {
                    logFailure(it) { "error on getting client info" }
                    Generic(it.firstErrorCode())
                },
                {
                    logWarning(it.error)
                    Connectivity
                },
                {
                    logError(it.error)
                    Generic(null)
                },
                { Interrupted },
            )
    }
}
