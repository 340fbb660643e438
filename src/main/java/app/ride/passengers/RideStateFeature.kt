/*
 * Keeps the ride state in sync with live ride updates, combined with the bootstrap provider and
 * the product list. A stream merges the observed ride with an async bootstrap fetch and an async
 * product fetch and maps each combination to a RideChange, which the reducer folds into state. The
 * first change moves Initial to Ready, carrying over its mode and position; later ones overwrite
 * only status and ride data. Combinations whose ride product is not in the list are dropped.
 */
package app.ride.passengers

import app.bootstrap.BootstrapFetchers
import app.bootstrap.BootstrapRepository
import app.common.navigation.flatMapNullableMaybe
import app.feature.Feature
import app.format.TimeSource
import app.ride.display.RideState
import app.ride.observer.RideObserver
import result.Result2
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse
import io.reactivex.rxjava3.core.Observable
import optional.toOptionalNullable
import optional.unwrapOrNull
import concurrent.AppDispatchers
import app.bootstrap2.GetAllProductsAction
import rxbridge.AsyncRunner
import knot.FeatureBuilder
import knot.FeatureKnot
import java.util.Optional

internal class RideStateFeature(
    private val bootstrapRepository: BootstrapRepository,
    private val getAllProductsAction: GetAllProductsAction,
    private val rideId: String,
    private val rideObserver: RideObserver,
    private val timeProvider: TimeSource
) : Feature {

    private fun FeatureBuilder.registerFeature() {
        registerChangeHandler()
        registerEvents()
    }

    private fun FeatureBuilder.registerChangeHandler() {
        changes {
            // Both branches replace status and ride data wholesale; mode and position persist from
            // whichever state came before.
            on<RideState, RideChange> { state, rideChange ->
                when (state) {
                    is RideState.Initial ->
                        reduced(
                            RideState.Ready(
                                rideStatus = rideChange.rideStatus,
                                rideData = rideChange.ride,
                                rideMode = state.rideMode,
                                positionData = state.positionData
                            )
                        )

                    is RideState.Ready ->
                        reduced(
                            state.copy(
                                rideStatus = rideChange.rideStatus,
                                rideData = rideChange.ride
                            )
                        )
                }
            }
        }
    }

    private fun FeatureBuilder.registerEvents() {
        events {
            stream { createRideStateStream() }
        }
    }

    private fun createRideStateStream(): Observable<RideChange> {
        val rideStream = rideObserver.observe(rideId)

        // Wrapped in an Optional because Rx streams cannot carry null, so a missing bootstrap
        // still emits a value.
        val bootstrapStream = AsyncRunner.runAsync(AppDispatchers.io()) {
            BootstrapFetchers.fetchBootstrapResponse(bootstrapRepository).toOptionalNullable()
        }.toObservable()

        // An API failure falls back to an empty list, which leaves no matching product for any
        // ride.
        val productsStream = AsyncRunner.runAsync(AppDispatchers.io()) {
            when (val result = getAllProductsAction.getAllProducts()) {
                is Result2.ApiFailure -> emptyList()
                is Result2.ApiSuccess -> result.value
            }
        }.toObservable()

        // Pairs each ride with the bootstrap's provider and the product the ride was booked with
        val zipFunction = { ride: ApiRideResponse, bootstrap: Optional<ApiBootstrapResponse?>, products: List<ApiProduct> ->
            Triple(
                ride,
                bootstrap.unwrapOrNull()?.provider,
                products.firstOrNull { it.id == ride.productId }
            )
        }

        // combineLatest waits until each of the three streams has emitted, then re-emits with the
        // latest values whenever any of them emits. The cast only widens the Optional's element
        // type to nullable to fit zipFunction.
        return Observable.combineLatest(
            rideStream,
            bootstrapStream,
            productsStream,
            io.reactivex.rxjava3.functions.Function3 { r: ApiRideResponse, b: Optional<ApiBootstrapResponse>, p: List<ApiProduct> -> @Suppress("UNCHECKED_CAST") zipFunction(r, b as Optional<ApiBootstrapResponse?>, p) }
        ).flatMapNullableMaybe {
            val (ride, provider, product) = it
            // A ride whose productId matches no product yields null here, so no RideChange is
            // built for it.
            if (product == null) return@flatMapNullableMaybe null
            // The clock is read on each emission, so each change is stamped with the time it was
            // mapped.
            val snapshot = RideSnapshot(
                ride = ride,
                now = timeProvider.now2()
            )
            RideChange(
                rideStatus = snapshot.toRideStatus(),
                ride = RideMapper.toRide(
                    ride,
                    product,
                    provider
                )
            )
        }
    }

    override fun register(knot: FeatureKnot) {
        knot.registerPrime { registerFeature() }
    }
}
