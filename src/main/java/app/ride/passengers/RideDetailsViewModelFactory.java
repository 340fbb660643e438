/*
 * Builds a RideDetailsViewModel from five dependencies: the product lookup action, the display
 * time formatter, the action relay, the state holder and the task scope. Each get() pulls one
 * value from every provider and hands the values to the constructor in that same order, creating a
 * new view model each time. The static newInstance lets callers pass ready values without
 * providers.
 */
package app.ride.passengers;

import concurrency.TaskScope;

import dagger.internal.Factory;

import displaytime.FormatDisplayTimesAction;

import javax.inject.Provider;

import app.bootstrap2.GetAllProductsAction;

import relay.ActionRelay;

import state.StateHolder;

public final class RideDetailsViewModelFactory implements Factory {
    private final Provider<GetAllProductsAction> getAllProductsActionProvider;
    private final Provider<FormatDisplayTimesAction> formatDisplayTimesActionProvider;
    private final Provider<ActionRelay> actionRelayProvider;
    private final Provider<StateHolder> mutableStateFlowProvider;
    private final Provider<TaskScope> coroutineScopeProvider;

    /**
     * The constructor only stores providers; no dependency is resolved until get() runs, so the
     * factory can exist before its dependencies are available.
     */
    public RideDetailsViewModelFactory(Provider<GetAllProductsAction> getAllProductsActionProvider, Provider<FormatDisplayTimesAction> formatDisplayTimesActionProvider, Provider<ActionRelay> actionRelayProvider, Provider<StateHolder> mutableStateFlowProvider, Provider<TaskScope> coroutineScopeProvider) {
        this.getAllProductsActionProvider = getAllProductsActionProvider;
        this.formatDisplayTimesActionProvider = formatDisplayTimesActionProvider;
        this.actionRelayProvider = actionRelayProvider;
        this.mutableStateFlowProvider = mutableStateFlowProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    public static RideDetailsViewModelFactory create(Provider<GetAllProductsAction> getAllProductsActionProvider, Provider<FormatDisplayTimesAction> formatDisplayTimesActionProvider, Provider<ActionRelay> actionRelayProvider, Provider<StateHolder> mutableStateFlowProvider, Provider<TaskScope> coroutineScopeProvider) {
        return new RideDetailsViewModelFactory(getAllProductsActionProvider, formatDisplayTimesActionProvider, actionRelayProvider, mutableStateFlowProvider, coroutineScopeProvider);
    }

    public static RideDetailsViewModel newInstance(GetAllProductsAction getAllProductsAction, FormatDisplayTimesAction formatDisplayTimesAction, ActionRelay actionRelay, StateHolder mutableStateFlow, TaskScope coroutineScope) {
        return new RideDetailsViewModel(getAllProductsAction, formatDisplayTimesAction, actionRelay, mutableStateFlow, coroutineScope);
    }

    @Override
    public RideDetailsViewModel get() {
        // Providers are called in field order; a provider that throws stops the build before later
        // providers are consulted, and the constructor receives the values exactly as the
        // providers return them.
        return newInstance((GetAllProductsAction)this.getAllProductsActionProvider.get(), (FormatDisplayTimesAction)this.formatDisplayTimesActionProvider.get(), (ActionRelay)this.actionRelayProvider.get(), (StateHolder)this.mutableStateFlowProvider.get(), (TaskScope)this.coroutineScopeProvider.get());
    }
}
