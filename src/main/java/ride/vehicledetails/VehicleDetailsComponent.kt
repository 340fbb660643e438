/*
 * The Builder gathers the ride dependencies, the ride id and the API service provider, and build()
 * turns them into the component. viewModel() wires the ride observer registry, the ride id string
 * and a CallRequestHandler over the provider's service into a VehicleDetailsViewModel.
 */
package ride.vehicledetails

import api.client.ApiServiceProvider
import app.call.request.CallRequestHandler
import app.ride.observer.RideDependencies

/** Builds the vehicle details view model of one ride from the components it depends on. */
class VehicleDetailsComponent private constructor(
    private val rideDependencies: RideDependencies,
    private val rideId: RideId,
    private val apiServiceProvider: ApiServiceProvider,
) {

    /**
     * Each call builds a new view model and a new CallRequestHandler; nothing is cached.
     */
    fun viewModel(): VehicleDetailsViewModel = VehicleDetailsViewModel(
        rideId = rideId.rideId,
        rideObserver = rideDependencies.rideObserverRegistry,
        requestPhoneCallAction = CallRequestHandler(apiServiceProvider.service),
    )

    /** All three dependencies are required; build fails on one that was never set. */
    class Builder internal constructor() {
        private var rideDependencies: RideDependencies? = null
        private var rideId: RideId? = null
        private var apiServiceProvider: ApiServiceProvider? = null

        // Setters can run in any order and more than once; the last value is kept.
        fun rideDependencies(rideDependencies: RideDependencies) = apply { this.rideDependencies = rideDependencies }

        fun rideId(rideId: RideId) = apply { this.rideId = rideId }

        fun apiServiceProvider(apiServiceProvider: ApiServiceProvider) = apply { this.apiServiceProvider = apiServiceProvider }

        // Checks run top to bottom, so the exception message names the first missing value in this
        // order.
        fun build() = VehicleDetailsComponent(
            checkNotNull(rideDependencies) { "RideDependencies must be set" },
            checkNotNull(rideId) { "RideId must be set" },
            checkNotNull(apiServiceProvider) { "ApiServiceProvider must be set" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
