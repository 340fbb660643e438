/*
 * Creates a RideVehiclePositionTracker for one ride id, wiring in the ride update source, the
 * state holder and the task scope. Each get() resolves all four providers in declaration order and
 * passes the values straight to the constructor, so every call yields a new tracker. Whether
 * trackers share state or scope depends on the providers.
 */
package app.ride.passengers;

import app.vehicleposition.RideUpdates;

import concurrency.TaskScope;

import dagger.internal.Factory;

import javax.inject.Provider;

import state.StateHolder;

public final class RideVehiclePositionTrackerFactory implements Factory {
    /**
     * The ride id is injected through a provider, so each get() reads it again rather than fixing
     * it when the factory is built.
     */
    private final Provider<String> rideIdProvider;
    private final Provider<RideUpdates> vehiclePositionRepositoryProvider;
    private final Provider<StateHolder> mutableStateFlowProvider;
    private final Provider<TaskScope> coroutineScopeProvider;

    public RideVehiclePositionTrackerFactory(Provider<String> rideIdProvider, Provider<RideUpdates> vehiclePositionRepositoryProvider, Provider<StateHolder> mutableStateFlowProvider, Provider<TaskScope> coroutineScopeProvider) {
        this.rideIdProvider = rideIdProvider;
        this.vehiclePositionRepositoryProvider = vehiclePositionRepositoryProvider;
        this.mutableStateFlowProvider = mutableStateFlowProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    public static RideVehiclePositionTrackerFactory create(Provider<String> rideIdProvider, Provider<RideUpdates> vehiclePositionRepositoryProvider, Provider<StateHolder> mutableStateFlowProvider, Provider<TaskScope> coroutineScopeProvider) {
        return new RideVehiclePositionTrackerFactory(rideIdProvider, vehiclePositionRepositoryProvider, mutableStateFlowProvider, coroutineScopeProvider);
    }

    public static RideVehiclePositionTracker newInstance(String rideId, RideUpdates vehiclePositionRepository, StateHolder mutableStateFlow, TaskScope coroutineScope) {
        return new RideVehiclePositionTracker(rideId, vehiclePositionRepository, mutableStateFlow, coroutineScope);
    }

    @Override
    public RideVehiclePositionTracker get() {
        return newInstance((String) this.rideIdProvider.get(), (RideUpdates) this.vehiclePositionRepositoryProvider.get(), (StateHolder) this.mutableStateFlowProvider.get(), (TaskScope) this.coroutineScopeProvider.get());
    }
}
