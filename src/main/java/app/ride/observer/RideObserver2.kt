/*
 * Keeps the latest status of one ride in a relay and shares it with Rx observers. The first call
 * to observeRide starts an IO coroutine that waits for an access token and listens for change
 * signals from the detector, plus one initial signal. Each signal triggers a ride fetch with
 * retries, coordinates are added to DRT hops, and the result is pushed into the relay. A
 * subscriber count tracks live observers; when it drops to zero, the dispose callback runs and the
 * job and subscription are cancelled, under a lock on the instance.
 */
package app.ride.observer

import kotlinx.coroutines.rx3.asObservable
import com.jakewharton.rxrelay3.BehaviorRelay
import com.google.maps.android.PolyUtil
import app.api.ApiService
import app.api.foldResult
import app.di2.AuthViewModelState
import app.di2.accessTokenFlow
import auth.awaitAuthToken
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import com.dormeria.lib.api.v1.models.ApiRideResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger
import app.retry.DelayedRetryException
import app.retry.fibonacciDelays
import app.retry.retryWithDelays
import java.util.concurrent.atomic.AtomicInteger

internal class RideObserver2(
    private val iokiService: ApiService,
    private val userAuthRepository: AuthViewModelState,
    private val rideChangeDetector: RideChangeDetector,
    private val rideId: String,
    private val onRideObserverDisposed: () -> Unit,
) {
    private var subscription: Disposable? = null
    private var subscriptionJob: Job? = null
    /**
     * Replays the latest ride to each new subscriber and never signals an error or completion, so
     * fetch errors are only logged below.
     */
    private val rideSubject = BehaviorRelay.create<ApiRideResponse>()
    /**
     * Counts live subscriptions to the observable returned by observeRide; reaching zero starts
     * teardown.
     */
    private val subscriberCount = AtomicInteger()

    private fun disposeSubscription() {
        // Locked so cancelling cannot interleave with the coroutine that assigns subscription.
        synchronized(this) {
            subscriptionJob?.cancel()
            subscription?.dispose()
        }
    }

    private suspend fun fetchRideWithRetry(
        rideId: String,
    ): Flow<Unit> {
        val accessToken = userAuthRepository.accessTokenFlow.awaitAuthToken()
        // Five delays, multiplied by 1000 below and passed to delay as milliseconds. An attempt
        // past the list reuses the last one: attempt 7 gets null from getOrNull(7) and falls back
        // to delays.last().
        val delays = fibonacciDelays().take(5).toList()
        // The !! throws if the awaited token is null.
        return rideChangeDetector.detectChanges(accessToken!!, rideId)
            // Emit once right away so the ride is loaded before the first change arrives
            .onStart { emit(Unit) }
            .retryWhen { _, attempt ->
                delay(
                    (delays.getOrNull(attempt.toInt()) ?: delays.last()) * 1000,
                )
                // Always returning true means change detection is retried without limit.
                true
            }
    }

    private suspend fun subscribeRide(): Disposable {
        return fetchRideWithRetry(rideId)
            .mapLatest {
                // Because of mapLatest, a newer change signal cancels the fetch still in progress,
                // so only the newest fetch emits.
                retryWithDelays(
                    limit = 10,
                    delays = fibonacciDelays(),
                ) {
                    // Each failure branch logs and then throws DelayedRetryException, so a failed
                    // attempt never yields a ride.
                    val result = iokiService.getRideStatus(rideId)

                    // Enrich solution with coordinates
                    result.foldResult(
                        onSuccess = { it.enrichSolutionHops() },
                        onApiFailure = { error ->
                            if (Logger.isLoggable(LogLevel.WARN)) {
                                Logger.warn(
                                    this@RideObserver2,
                                    "Failed to get ride: $rideId. ${error.errors.firstOrNull()?.message
                                        ?: error.httpStatusCode.toString()}",
                                    null,
                                )
                            }
                            throw DelayedRetryException()
                        },
                        onConnectivityFailure = { error ->
                            if (Logger.isLoggable(LogLevel.WARN)) {
                                Logger.warn(this@RideObserver2, "Failed to get ride: $rideId", error.error)
                            }
                            throw DelayedRetryException()
                        },
                        onGenericFailure = { error ->
                            if (Logger.isLoggable(LogLevel.WARN)) {
                                Logger.warn(this@RideObserver2, "Failed to get ride: $rideId", error.error)
                            }
                            throw DelayedRetryException()
                        },
                    )
                }
            }
            .map { it as ApiRideResponse }
            .asObservable(Dispatchers.IO)
            .subscribe({ rideSubject.accept(it) }, { error ->
                if (Logger.isLoggable(LogLevel.WARN)) {
                    // An error reaching here ends the Rx subscription. The relay keeps its last
                    // value, and observeRide restarts fetching only while the relay is still
                    // empty.
                    Logger.warn(this@RideObserver2, "Failed to get ride: $rideId", error)
                }
            })
    }

    @Suppress("COMPLEXITY")
    private fun ApiRideResponse.enrichSolutionHops(): ApiRideResponse {
        // Only DRT hops change: they take the ride's vehicle, pickup or origin, dropoff or
        // destination, and its track encoded as a polyline. A missing route encodes an empty point
        // list. A null offeredSolution stays null.
        return copy(
            offeredSolution = offeredSolution?.let { solution ->
                solution.copy(
                    hops = solution.hops.map { hop ->
                        if (hop.transportMode == ApiOfferedSolution.Hop.TransportMode.DRT) {
                            hop.copy(
                                vehicle = vehicle,
                                from = pickup ?: origin,
                                to = dropoff ?: destination,
                                track = PolyUtil.encode(route?.track?.points.orEmpty()),
                            )
                        } else {
                            hop
                        }
                    },
                )
            },
        )
    }

    fun observeRide(): Observable<ApiRideResponse> {
        // Calls made before the first ride arrives each dispose the previous fetch and start a new
        // one. After that, callers just share the relay.
        if (rideSubject.value == null) {
            disposeSubscription()
            synchronized(this) {
                // This scope is not tied to any lifecycle; cancelling subscriptionJob is the only
                // way to stop it.
                subscriptionJob = CoroutineScope(Dispatchers.IO).launch {
                    // The subscription is assigned asynchronously on IO; a dispose that runs before
                    // this point cancels the job instead.
                    val newSubscription = subscribeRide()
                    synchronized(this@RideObserver2) {
                        // If the job was cancelled while subscribeRide ran, the new subscription
                        // is disposed at once so it does not leak.
                        if (isActive) subscription = newSubscription else newSubscription.dispose()
                    }
                }
            }
        }

        return rideSubject
            .doOnSubscribe {
                subscriberCount.incrementAndGet()
            }
            .doOnDispose {
                if (subscriberCount.decrementAndGet() == 0) {
                    // The callback runs before the fetch is torn down.
                    onRideObserverDisposed()
                    disposeSubscription()
                }
            }
    }
}
