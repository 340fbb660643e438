/*
 * Looks up a ticketing voucher by code as a flow. An auth token is awaited first. A change flow
 * keyed by that token and the code then triggers a fetch on start and on each change, and every
 * fetch is retried on any failure. Because of mapLatest, a newer trigger cancels a fetch that is
 * still running.
 */
package app.ticketing

import app.api.ApiService
import app.api.foldResult
import app.api.logFailure
import app.di2.getAuthToken
import app.di2.AuthViewModelState
import app.retry.DelayedRetryException
import app.retry.fibonacciDelays
import app.retry.retryWithDelays
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import logging.logError
import logging.logWarning
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import auth.awaitAuthToken

class TicketingVoucherRepository(private val iokiService: ApiService, private val userAuthRepository: AuthViewModelState, private val ticketingChangeDetector: RemoteSource) : LookupSource {
    override suspend fun lookup(code: String): Flow<ApiTicketingVoucherResponse> {
        val token = resolveTicketingToken(code)
        return token.mapLatest {
            // All three failure kinds are logged and rethrown as DelayedRetryException, so
            // retryWithDelays tries again on the fibonacciDelays(10) schedule.
            retryWithDelays(delays = fibonacciDelays(10), block = {
                iokiService.getTicketingVoucher(code).foldResult(onSuccess = { it }, onApiFailure = {
                    logFailure(it) { "" }
                    throw DelayedRetryException()
                }, onConnectivityFailure = {
                    logWarning(it.error)
                    throw DelayedRetryException()
                }, onGenericFailure = {
                    logError(it.error)
                    throw DelayedRetryException()
                })
            }) as ApiTicketingVoucherResponse
        }
    }

    // Emits once on start and again whenever the ticketing data changes; failures are retried with growing delays.
    private suspend fun resolveTicketingToken(code: String): Flow<Unit> {
        val upstreamAuthToken = getAuthToken(userAuthRepository)
        // This suspends until a token exists, so lookup returns nothing before then.
        val jwt = upstreamAuthToken.awaitAuthToken()
        val retryDelays = fibonacciDelays().take(5).toList()
        return (ticketingChangeDetector.fetch(jwt, code) as Flow<Unit>).onStart {
            emit(Unit)
        }.retryWhen { _, attempt ->
            val delay = retryDelays.getOrNull(attempt.toInt()) ?: return@retryWhen false
            delay(delay * 1000)
            true
        }
    }
}
