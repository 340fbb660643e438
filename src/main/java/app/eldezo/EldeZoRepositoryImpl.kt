/*
 * Provides a flow that refetches one ride series on every change signal. watchSeriesChanges awaits
 * an auth token, then listens to the change detector, emitting once up front and resubscribing
 * after delays on error. mapEldeZo fetches and converts the ride for each signal, logging each
 * failure and throwing DelayedRetryException inside retryWithDelays.
 */
package app.eldezo

import app.api.ApiService
import app.api.foldResult
import app.api.logFailure
import app.di2.AuthViewModelState
import auth.authToken
import app.booking.toEldeZo as toRideSeries
import app.retry.DelayedRetryException
import app.retry.fibonacciDelays
import app.retry.retryWithDelays
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.rx2.await
import logging.logError
import logging.logWarning

class EldeZoRepositoryImpl(
    private val iokiService: ApiService,
    private val userAuthRepository: AuthViewModelState,
    private val eldeZoChangeDetector: EldeZoChangeDetector,
) : EldeZoRepository {

    override suspend fun watchEldeZo(eldeZoId: String) =
        mapEldeZo(eldeZoId)

    private suspend fun watchSeriesChanges(eldeZoId: String): Flow<Unit> {
        // Awaited once per call, so every resubscription below reuses this same token.
        val authToken = userAuthRepository.authToken().await()
        // Delays in seconds before each resubscription; retrying stops once they run out
        val requiredDelaysForWatchEldeZo = fibonacciDelays().take(5).toList()
        return eldeZoChangeDetector.changesFor(authToken, eldeZoId)
            .onStart { emit(Unit) }
            .retryWhen({ _, attempt ->
                requiredDelaysForWatchEldeZo.getOrNull(attempt.toInt())
                    ?.let {
                        delay(it * 1000)
                        true
                    } ?: false
            })
    }

    private suspend fun mapEldeZo(eldeZoId: String) =
        watchSeriesChanges(eldeZoId).map {
            // Signals are handled one at a time, so a new signal waits until this fetch and its
            // retries end.
            retryWithDelays(delays = fibonacciDelays(10)) {
                iokiService.getRide(eldeZoId).foldResult(
                    onSuccess = { it.toRideSeries() },
                    onApiFailure = {
                        logFailure(it) { "" }
                        throw DelayedRetryException()
                    },
                    onConnectivityFailure = {
                        logWarning(it.error)
                        throw DelayedRetryException()
                    },
                    onGenericFailure = {
                        logError(it.error)
                        throw DelayedRetryException()
                    },
                )
            }
        }
}
